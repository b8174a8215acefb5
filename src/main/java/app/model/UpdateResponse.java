/*
 * Update call reply, with a message and success from the "response" key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

}
