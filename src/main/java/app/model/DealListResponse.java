/*
 * Reply carrying deal products under "data", plus message and success from "response".
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class DealListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<DealProduct> data;

}
