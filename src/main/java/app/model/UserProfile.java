/*
 * One user profile from a user list, holding names, contact details, branch and status as strings;
 * only the user id has a getter, and the rest are read as public fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_fullname")
    public String userFullName;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_email")
    public String userEmail;
    @SerializedName("user_phone")
    public String userPhone;
    @SerializedName("branch")
    public String branch;
    @SerializedName("user_status")
    public String userStatus;

    public String getUserId() {
        return userId;
    }

}
