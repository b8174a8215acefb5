/*
 * Coupon listing reply: message, success mapped from the "response" key, and the coupons under
 * "data", with getters for the first two.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CouponListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<Coupon> data;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
