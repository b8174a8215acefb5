/*
 * Upload call reply, with a message and success from the "response" key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UploadResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

}
