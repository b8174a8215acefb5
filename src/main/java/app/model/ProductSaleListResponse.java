/*
 * Sales report reply; the getters expose the message and the success flag Gson took from
 * "response", while the sales list sits in data.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ProductSaleListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<ProductSale> data;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
