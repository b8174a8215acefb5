/*
 * Order counts per status; Gson reads JSON numbers into ints, and any missing key leaves its count
 * at zero.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class OrderStatusCounts {

    @SerializedName("confirm")
    public int confirm;
    @SerializedName("pending")
    public int pending;
    @SerializedName("in_progress")
    public int inProgress;
    @SerializedName("delivered")
    public int delivered;
    @SerializedName("cancel")
    public int cancel;

}
