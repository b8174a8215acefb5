/*
 * Reply holding a flat list of CategoryNode entries under "data"; getData returns that list as
 * Gson built it, which may be null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CategoryListResponse {

    @SerializedName("message")
    public String message;
    @SerializedName("response")
    public boolean success;
    @SerializedName("data")
    public List<CategoryNode> data;

    public List<CategoryNode> getData() {
        return data;
    }

}
