/*
 * Vendor user listing reply; message and success, the latter read from "response", have getters,
 * while the VendorUser list in data is accessed as a field.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class VendorUserListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<VendorUser> data;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
