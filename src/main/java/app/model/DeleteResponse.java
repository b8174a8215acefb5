/*
 * Delete call reply, in which success comes from the JSON key "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DeleteResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

}
