/*
 * A product on a timed deal, as Gson reads it: regular and deal price, stock, and the deal's start
 * and end times and dates. All values are strings, so comparing prices or checking whether a deal
 * is active needs parsing first.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DealProduct {

    @SerializedName("product_id")
    public String productId;
    @SerializedName("product_name")
    public String productName;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("price")
    public String price;
    @SerializedName("deal_price")
    public String dealPrice;
    @SerializedName("stock")
    public String stock;
    /**
     * Bound to the JSON key "increament" exactly as the server sends it.
     */
    @SerializedName("increament")
    public String increment;
    @SerializedName("in_stock")
    public String inStock;
    @SerializedName("status")
    public String status;
    @SerializedName("rewards")
    public String rewards;
    @SerializedName("product_image")
    public String productImage;
    @SerializedName("product_description")
    public String productDescription;
    @SerializedName("title")
    public String title;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("unit")
    public String unit;
    @SerializedName("unit_value")
    public String unitValue;

}
