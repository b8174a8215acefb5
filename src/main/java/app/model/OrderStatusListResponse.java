/*
 * Reply listing OrderStatusCounts under "data"; getData returns the list as parsed, which is null
 * when the key is missing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderStatusListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<OrderStatusCounts> data;

    public List<OrderStatusCounts> getData() {
        return data;
    }

}
