/*
 * Product record with igst, cgst and sgst values alongside price, stock flag and unit. Every value
 * is a string, so any arithmetic on them needs parsing first.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TaxedProduct {

    @SerializedName("product_name")
    public String productName;
    @SerializedName("price")
    public String price;
    @SerializedName("product_image")
    public String productImage;
    @SerializedName("product_description")
    public String productDescription;
    @SerializedName("in_stock")
    public String inStock;
    @SerializedName("igst")
    public String igst;
    @SerializedName("cgst")
    public String cgst;
    @SerializedName("sgst")
    public String sgst;
    @SerializedName("unit")
    public String unit;
    @SerializedName("unit_value")
    public String unitValue;

}
