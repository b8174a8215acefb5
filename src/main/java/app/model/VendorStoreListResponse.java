/*
 * Reply listing VendorStore records under "data"; the getters return the message and the success
 * flag parsed from "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class VendorStoreListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<VendorStore> data;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
