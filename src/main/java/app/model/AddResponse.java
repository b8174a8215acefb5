/*
 * Add call reply: Gson fills message, and fills success from the JSON key "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AddResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

}
