/*
 * One top-level category with its nested sub-categories, parsed by Gson; count and level arrive as
 * strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CategoryItem {

    @SerializedName("image")
    public String image;
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("Count")
    public String count;
    /**
     * The key is spelled "leval" and must match the JSON exactly.
     */
    @SerializedName("leval")
    public String level;
    @SerializedName("sub_cat")
    public List<SubCategory> subCategories;

    public String getId() {
        return id;
    }

}
