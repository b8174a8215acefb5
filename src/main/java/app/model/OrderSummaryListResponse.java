/*
 * Wraps the order summary list from "data"; getData hands it back unchanged, or null if the reply
 * had no data.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderSummaryListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<OrderSummary> data;

    public List<OrderSummary> getData() {
        return data;
    }

}
