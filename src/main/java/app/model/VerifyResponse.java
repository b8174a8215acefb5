/*
 * Verification reply; getSuccess returns the "response" flag, which defaults to false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VerifyResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

    public boolean getSuccess() {
        return success;
    }

}
