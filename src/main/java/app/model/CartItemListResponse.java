/*
 * Wraps a cart listing: Gson fills message, success from "response", and the CartItem list from
 * "data", which stays null if that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CartItemListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<CartItem> data;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
