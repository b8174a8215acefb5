/*
 * One category entry in a flat list, where each node names its parent and level as strings rather
 * than nesting its children.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CategoryNode {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;
    /**
     * Typed as Object so Gson accepts any JSON value here, such as a string, number, object or
     * null; callers must check its runtime type before use.
     */
    @SerializedName("prtitle")
    public Object parentTitle;
    @SerializedName("parent")
    public String parent;
    @SerializedName("leval")
    public String level;
    @SerializedName("orderlevel")
    public String orderLevel;
    @SerializedName("status")
    public String status;

    public String getImage() {
        return image;
    }

    public String getLevel() {
        return level;
    }

    public Object getParentTitle() {
        return parentTitle;
    }

    public String getTitle() {
        return title;
    }

}
