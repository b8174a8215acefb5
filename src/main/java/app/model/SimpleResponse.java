/*
 * Generic reply: a message plus success taken from "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SimpleResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

}
