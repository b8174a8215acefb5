/*
 * Full user record as sent by the server, including vendor, city, image and status; the getters
 * cover only city, name and phone. Every field is a String and stays null when its key is absent
 * from the reply.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UserDetails {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("vendor_id")
    public String vendorId;
    @SerializedName("user_email")
    public String userEmail;
    @SerializedName("user_phone")
    public String userPhone;
    @SerializedName("user_password")
    public String userPassword;
    @SerializedName("user_city")
    public String userCity;
    @SerializedName("user_image")
    public String userImage;
    @SerializedName("user_status")
    public String userStatus;

    public String getUserCity() {
        return userCity;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

}
