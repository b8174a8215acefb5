/*
 * One delivery area record with its id, pincode, name and delivery charge, all kept as strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SocietyInfo {

    @SerializedName("delivery_charge")
    public String deliveryCharge;
    /**
     * The JSON keys here are "socity_id" and "socity_name", and they must match as written.
     */
    @SerializedName("socity_id")
    public String societyId;
    @SerializedName("pincode")
    public String pincode;
    @SerializedName("socity_name")
    public String societyName;

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getSocietyName() {
        return societyName;
    }
}
