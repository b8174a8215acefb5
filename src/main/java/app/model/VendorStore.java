/*
 * One vendor's store, linking the vendor id and branch id with the store name and status.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VendorStore {

    @SerializedName("vendor_id")
    public String vendorId;
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("branch_id")
    public String branchId;
    @SerializedName("user_status")
    public String userStatus;

}
