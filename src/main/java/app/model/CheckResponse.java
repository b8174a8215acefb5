/*
 * Reply of a check call; getSuccess returns the flag Gson read from "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CheckResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;

    public boolean getSuccess() {
        return success;
    }

}
