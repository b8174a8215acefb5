/*
 * A user tied to a vendor and a branch by id, parsed by Gson from a vendor user list. Only
 * getUserId is provided, and the other fields are read directly.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VendorUser {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_fullname")
    public String userFullName;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("vendor_id")
    public String vendorId;
    @SerializedName("user_email")
    public String userEmail;
    @SerializedName("user_phone")
    public String userPhone;
    @SerializedName("branch_id")
    public String branchId;
    @SerializedName("user_status")
    public String userStatus;

    public String getUserId() {
        return userId;
    }

}
