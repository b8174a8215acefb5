/*
 * Holds a server action's message and success flag, with success read from the JSON key
 * "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ActionResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

}
