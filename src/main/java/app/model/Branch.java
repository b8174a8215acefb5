/*
 * Describes one branch as Gson reads it from a branch list reply's "data" array.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Branch {

    @SerializedName("branch_id")
    public String branchId;
    @SerializedName("branch_location")
    public String branchLocation;
    @SerializedName("user_image")
    public String userImage;

}
