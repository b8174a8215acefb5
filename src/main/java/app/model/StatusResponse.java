/*
 * Status change reply; getSuccess returns the parsed "response" flag, which is false if missing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

    public boolean getSuccess() {
        return success;
    }

}
