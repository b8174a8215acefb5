/*
 * Brief product record that implements Serializable and holds only strings, so it can go through
 * Java serialization whole.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProductItem implements Serializable {

    @SerializedName("product_id")
    public String productId;
    @SerializedName("product_name")
    public String productName;
    @SerializedName("product_image")
    public String productImage;
    @SerializedName("stock")
    public String stock;

}
