/*
 * Child category nested inside CategoryItem's "sub_cat" array, holding its id, title and image.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SubCategory {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;

}
