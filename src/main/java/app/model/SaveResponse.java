/*
 * Save call reply with a message and success read from "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SaveResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

}
