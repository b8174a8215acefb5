/*
 * One cart line as the server sends it; price and quantity stay strings, so callers must parse
 * them before any arithmetic.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CartItem {

    @SerializedName("price")
    public String price;
    @SerializedName("product_image")
    public String productImage;
    @SerializedName("qty")
    public String quantity;
    @SerializedName("product_name")
    public String productName;

    public String getProductImage() {
        return productImage;
    }

}
