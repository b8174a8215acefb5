/*
 * One user account as Gson maps it, including vendor id, contact details and status, with getters
 * for address, id, phone and status. Status stays a raw string that this class does not interpret.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UserAccount {

    @SerializedName("id")
    public String id;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("vendor_id")
    public String vendorId;
    @SerializedName("address")
    public String address;
    @SerializedName("user_email")
    public String userEmail;
    @SerializedName("user_phone")
    public String userPhone;
    @SerializedName("user_status")
    public String userStatus;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserStatus() {
        return userStatus;
    }

}
