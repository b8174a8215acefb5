/*
 * Gson maps a branch list reply: message, success from the "response" key, and the branches under
 * "data".
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class BranchListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<Branch> data;

    public boolean getSuccess() {
        return success;
    }

}
