/*
 * Reply listing SocietyInfo records under "data"; the getters expose the message and the success
 * flag read from "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SocietyListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<SocietyInfo> data;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
