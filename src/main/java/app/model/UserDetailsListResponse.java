/*
 * Reply listing UserDetails under "data"; getSuccess exposes the flag Gson read from the
 * "response" key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class UserDetailsListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<UserDetails> data;

    public boolean getSuccess() {
        return success;
    }

}
