/*
 * Gson fills message and success from JSON, success from the key "response"; the getters return
 * both unchanged.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class BasicResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
