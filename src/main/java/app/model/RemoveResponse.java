/*
 * Reply to a remove call, with a message and success read from "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class RemoveResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

}
