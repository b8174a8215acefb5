/*
 * User list reply that, besides message, success and the UserProfile list, carries a top-level
 * "user_type" string; the getters expose only message and success.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class UserListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<UserProfile> data;
    @SerializedName("user_type")
    public String userType;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
