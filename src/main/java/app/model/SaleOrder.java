/*
 * One sale order as read by Gson, with totals, delivery details, status and buyer contact. Amounts
 * and status are strings, so totals need parsing before they can be summed.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SaleOrder {

    @SerializedName("sale_id")
    public String saleId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("total_amount")
    public String totalAmount;
    @SerializedName("delivery_charge")
    public String deliveryCharge;
    @SerializedName("payment_method")
    public String paymentMethod;
    @SerializedName("status")
    public String status;
    @SerializedName("on_date")
    public String onDate;
    @SerializedName("receiver_name")
    public String receiverName;
    @SerializedName("user_phone")
    public String userPhone;
    @SerializedName("delivery_address")
    public String deliveryAddress;
    @SerializedName("user_fullname")
    public String userFullName;
    /**
     * Declared Object so that any JSON type, including null, can be stored; check its type before
     * use.
     */
    @SerializedName("email")
    public Object email;

    public String getStatus() {
        return status;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

}
