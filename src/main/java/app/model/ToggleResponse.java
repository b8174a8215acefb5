/*
 * Toggle call reply; getSuccess reports the flag Gson parsed from "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ToggleResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

    public boolean getSuccess() {
        return success;
    }

}
