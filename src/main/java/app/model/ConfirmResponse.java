/*
 * Reply of a confirm call; Gson sets success from "response", and it stays false when that key is
 * absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ConfirmResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

    public boolean getSuccess() {
        return success;
    }

}
