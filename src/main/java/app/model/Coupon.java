/*
 * One coupon record as Gson reads it, with a getter for each shown field except id. Every field,
 * including the discount value and the validity bounds, stays a string, so numbers and dates need
 * parsing by the caller.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Coupon {

    @SerializedName("id")
    public String id;
    @SerializedName("coupon_name")
    public String couponName;
    @SerializedName("coupon_code")
    public String couponCode;
    @SerializedName("discount_type")
    public String discountType;
    @SerializedName("discount_value")
    public String discountValue;
    @SerializedName("uses_restriction")
    public String usesRestriction;
    /**
     * The validity bounds are passed through unparsed, and no date checks happen in this class.
     */
    @SerializedName("valid_from")
    public String validFrom;
    @SerializedName("valid_to")
    public String validTo;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getUsesRestriction() {
        return usesRestriction;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

}
