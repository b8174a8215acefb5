/*
 * Reply carrying ProductItem entries under "data", with a message and the "response" flag.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ProductItemListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<ProductItem> data;

}
