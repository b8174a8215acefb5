/*
 * Order listing reply; getData returns the SaleOrder list parsed from "data", or null if that key
 * is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SaleOrderListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<SaleOrder> data;

    public List<SaleOrder> getData() {
        return data;
    }

}
