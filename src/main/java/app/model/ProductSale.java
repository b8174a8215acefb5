/*
 * One product sale line, with quantity and date kept as strings, parsed by Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ProductSale {

    @SerializedName("product_name")
    public String productName;
    @SerializedName("qty")
    public String quantity;
    @SerializedName("product_image")
    public String productImage;
    @SerializedName("date")
    public String date;

}
