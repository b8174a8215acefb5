/*
 * Top-level reply for a category listing: Gson puts in the message, the "response" flag as
 * success, and the CategoryItem array from "data"; the getters return them as stored.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CategoryItemListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<CategoryItem> data;

    public List<CategoryItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
