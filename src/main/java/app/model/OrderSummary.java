/*
 * Per-customer order total and amount, both kept as strings as the server sends them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class OrderSummary {

    @SerializedName("customer")
    public String customer;
    @SerializedName("total_order")
    public String totalOrder;
    @SerializedName("amount")
    public String amount;

}
