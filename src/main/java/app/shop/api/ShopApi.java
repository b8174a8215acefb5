/*
 * Declares the HTTP endpoints that a shop-management client calls on its backend, as a Retrofit
 * service interface whose implementation Retrofit generates at runtime. Every method is a POST to
 * a path relative to the Retrofit instance's base URL. Each returns an RxJava Observable that
 * emits the converted response model, and with Retrofit's RxJava adapter nothing is sent until
 * that Observable is subscribed. Most methods send form-encoded fields, while the image-upload
 * methods are multipart. Most calls are scoped by a vendor_id and branch_id pair, which callers
 * must pass on every request because the interface keeps no state.
 */
package app.shop.api;

import app.model.ActionResponse;
import app.model.AddResponse;
import app.model.BasicResponse;
import app.model.BranchListResponse;
import app.model.CartItemListResponse;
import app.model.CategoryItemListResponse;
import app.model.CategoryListResponse;
import app.model.CheckResponse;
import app.model.ConfirmResponse;
import app.model.CouponListResponse;
import app.model.DealListResponse;
import app.model.DeleteResponse;
import app.model.OrderStatusListResponse;
import app.model.OrderSummaryListResponse;
import app.model.ProductItemListResponse;
import app.model.ProductSaleListResponse;
import app.model.RemoveResponse;
import app.model.SaleOrderListResponse;
import app.model.SaveResponse;
import app.model.SimpleResponse;
import app.model.SocietyListResponse;
import app.model.StatusResponse;
import app.model.TaxedProductListResponse;
import app.model.ToggleResponse;
import app.model.UpdateResponse;
import app.model.UploadResponse;
import app.model.UserAccountListResponse;
import app.model.UserDetailsListResponse;
import app.model.UserListResponse;
import app.model.VendorStoreListResponse;
import app.model.VendorUserListResponse;
import app.model.VerifyResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import okhttp3.MultipartBody;

/**
 * Paths use three prefixes, "index.php/Shop_Api", "index.php/Api" and "store/index.php/Store_Api",
 * all resolved against one base URL. Several endpoints are declared more than once with different
 * fields or response models. Every parameter is a String, so ids, quantities and prices are sent
 * exactly as the caller formats them.
 */
public interface ShopApi {

    /**
     * Sends the email and password as form fields and converts the reply into a UserListResponse.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/check_login")
    Observable<UserListResponse> checkShopLogin(@Field("user_email") String user_email, @Field("password") String password);

    /**
     * Same path and fields as checkShopLogin. Only the model the reply is converted into differs,
     * so picking one method over the other changes how the same reply is read, not what is sent.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/check_login")
    Observable<VendorStoreListResponse> checkUserLogin(@Field("user_email") String user_email, @Field("password") String password);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/get_categorybyid")
    Observable<CategoryListResponse> getCategoryById(@Field("cat_id") String cat_id, @Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    /**
     * Store login goes to the store/ API and names its field "email", not the "user_email" used by
     * the shop login.
     */
    @FormUrlEncoded
    @POST("store/index.php/Store_Api/check_login")
    Observable<VendorUserListResponse> checkStoreLogin(@Field("email") String email, @Field("password") String password);

    /**
     * Registration posts all seven values, password included, as one form and reads the reply only
     * as a CheckResponse.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/register")
    Observable<CheckResponse> registerStore(@Field("store_name") String store_name, @Field("user_email") String user_email, @Field("user_password") String user_password, @Field("emp_fullname") String emp_fullname, @Field("mobile") String mobile, @Field("branch") String branch, @Field("address") String address);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/get_today_orders")
    Observable<OrderStatusListResponse> getTodayOrders(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/list_category")
    Observable<CategoryListResponse> listCategories(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    /**
     * Deleting a category replies with a CategoryListResponse, the same model as listCategories
     * and getCategoryById.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/delete_category")
    Observable<CategoryListResponse> deleteCategory(@Field("cat_id") String cat_id, @Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/get_productbyid")
    Observable<TaxedProductListResponse> getProductById(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("product_id") String product_id);

    /**
     * "index.php/Api/get_products" backs three methods. This one sends only vendor and branch,
     * getProductsByCategory adds cat_id, and searchProducts adds a search term and reads the reply
     * as ProductItemListResponse.
     */
    @FormUrlEncoded
    @POST("index.php/Api/get_products")
    Observable<DealListResponse> getProductList(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/store_manager")
    Observable<UserDetailsListResponse> listStoreManagers(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    /**
     * Order lines are fetched by sale_id alone, with no vendor or branch fields.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/order_details")
    Observable<CartItemListResponse> getOrderDetails(@Field("sale_id") String sale_id);

    /**
     * Stock is looked up by product_id only.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/stock")
    Observable<ProductSaleListResponse> getStock(@Field("product_id") String product_id);

    /**
     * qty and unit go as plain strings. store_id_login is a field separate from vendor_id and
     * branch_id, and all of them post to the store/ API.
     */
    @FormUrlEncoded
    @POST("store/index.php/Store_Api/add_stock")
    Observable<ToggleResponse> addStock(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("store_id_login") String store_id_login, @Field("product_id") String product_id, @Field("qty") String qty, @Field("unit") String unit);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/profile")
    Observable<SaveResponse> getProfile(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    /**
     * The order_status value is forwarded unchanged. The same SaleOrderListResponse model is also
     * returned by getOrderUser.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/order_status")
    Observable<SaleOrderListResponse> getOrdersByStatus(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("order_status") String order_status);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/delivery_boy")
    Observable<UserAccountListResponse> getDeliveryBoys(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    /**
     * The order-state calls for in-process, confirm, delivered and cancel each post a sale_id with
     * a user_id and return UpdateResponse.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/order_inprocess")
    Observable<UpdateResponse> markOrderInProcess(@Field("sale_id") String sale_id, @Field("user_id") String user_id);

    /**
     * Assignment pairs the sale_id with a boy_id instead of a user_id.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/assign_order")
    Observable<UpdateResponse> assignOrder(@Field("sale_id") String sale_id, @Field("boy_id") String boy_id);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/order_delivered")
    Observable<UpdateResponse> markOrderDelivered(@Field("sale_id") String sale_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/confirm_order")
    Observable<UpdateResponse> confirmOrder(@Field("sale_id") String sale_id, @Field("user_id") String user_id);

    /**
     * Delivery-boy add and update both go to the store/ API and return BasicResponse.
     */
    @FormUrlEncoded
    @POST("store/index.php/Store_Api/add_delivery_boy")
    Observable<BasicResponse> addDeliveryBoy(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("user_email") String user_email, @Field("user_phone") String user_phone, @Field("user_name") String user_name, @Field("address") String address, @Field("status") String status);

    /**
     * The Java parameter id is sent as the form field "d_id". The other field names match
     * addDeliveryBoy.
     */
    @FormUrlEncoded
    @POST("store/index.php/Store_Api/update_delivery_boy")
    Observable<BasicResponse> updateDeliveryBoy(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("d_id") String id, @Field("user_email") String user_email, @Field("user_phone") String user_phone, @Field("user_name") String user_name, @Field("address") String address, @Field("status") String status);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/cancel_order")
    Observable<UpdateResponse> cancelOrder(@Field("sale_id") String sale_id, @Field("user_id") String user_id);

    /**
     * from_date and to_date are passed through without parsing or checks, so callers must supply
     * whatever format the server expects.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/date_transaction")
    Observable<OrderSummaryListResponse> getDateTransactions(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("from_date") String from_date, @Field("to_date") String to_date);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/month_transaction")
    Observable<OrderSummaryListResponse> getMonthTransactions(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("month") String month);

    @Multipart
    @POST("index.php/Shop_Api/new_branch")
    Observable<StatusResponse> addBranch(@Query("vendor_id") String vendor_id, @Query("store_name") String store_name, @Query("user_email") String user_email, @Query("branch_location") String branch_location, @Query("branch_city") String branch_city, @Query("mobile") String mobile, @Query("user_password") String user_password, @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/order_user")
    Observable<SaleOrderListResponse> getOrderUser(@Field("sale_id") String sale_id);

    /**
     * Societies are listed per vendor and branch.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/list_society")
    Observable<SocietyListResponse> listSocieties(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    /**
     * Adding a society returns DeleteResponse, the same model editSociety returns.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/add_socity")
    Observable<DeleteResponse> addSociety(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("socity_name") String socity_name, @Field("pincode") String pincode, @Field("delivery") String delivery);

    /**
     * The Java parameter id is sent as the field "socity_id". The other fields match addSociety.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/edit_socity")
    Observable<DeleteResponse> editSociety(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("socity_id") String id, @Field("socity_name") String socity_name, @Field("pincode") String pincode, @Field("delivery") String delivery);

    /**
     * Removal returns RemoveResponse, a different model from the add and edit calls.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/delete_socity")
    Observable<RemoveResponse> deleteSociety(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("socity_id") String socity_id);

    /**
     * Uses the same layout as addBranch: category values in the query string and cat_logo as the
     * sole part. parent and orderlevel are sent as strings.
     */
    @Multipart
    @POST("index.php/Shop_Api/add_category")
    Observable<SimpleResponse> addCategory(@Query("vendor_id") String vendor_id, @Query("branch_id") String branch_id, @Query("cat_title") String cat_title, @Query("parent") String parent, @Query("cat_status") String cat_status, @Query("orderlevel") String orderlevel, @Part MultipartBody.Part cat_logo);

    /**
     * Differs from addCategory only by the extra cat_id query value that identifies the category
     * to change.
     */
    @Multipart
    @POST("index.php/Shop_Api/edit_category")
    Observable<SimpleResponse> editCategory(@Query("vendor_id") String vendor_id, @Query("branch_id") String branch_id, @Query("cat_title") String cat_title, @Query("parent") String parent, @Query("cat_status") String cat_status, @Query("orderlevel") String orderlevel, @Query("cat_id") String cat_id, @Part MultipartBody.Part cat_logo);

    /**
     * price, the three tax rates sgst, cgst and igst, and qty each travel as separate query
     * strings. Nothing here checks that they are numeric.
     */
    @Multipart
    @POST("index.php/Shop_Api/add_product")
    Observable<ConfirmResponse> addProduct(@Query("vendor_id") String vendor_id, @Query("branch_id") String branch_id, @Query("prod_title") String prod_title, @Query("parent") String parent, @Query("prod_status") String prod_status, @Query("product_description") String product_description, @Query("price") String price, @Query("sgst") String sgst, @Query("cgst") String cgst, @Query("igst") String igst, @Query("qty") String qty, @Query("unit") String unit, @Part MultipartBody.Part prod_image);

    /**
     * Takes the same values as addProduct plus product_id, placed third in the argument list, and
     * replies with VerifyResponse rather than ConfirmResponse.
     */
    @Multipart
    @POST("index.php/Shop_Api/edit_product")
    Observable<VerifyResponse> editProduct(@Query("vendor_id") String vendor_id, @Query("branch_id") String branch_id, @Query("product_id") String product_id, @Query("prod_title") String prod_title, @Query("parent") String parent, @Query("prod_status") String prod_status, @Query("product_description") String product_description, @Query("price") String price, @Query("sgst") String sgst, @Query("cgst") String cgst, @Query("igst") String igst, @Query("qty") String qty, @Query("unit") String unit, @Part MultipartBody.Part prod_image);

    /**
     * The profile update is multipart like the other image uploads. Reading the profile back
     * through getProfile yields a SaveResponse instead.
     */
    @Multipart
    @POST("index.php/Shop_Api/profile_update")
    Observable<AddResponse> updateProfile(@Query("vendor_id") String vendor_id, @Query("branch_id") String branch_id, @Query("user_phone") String user_phone, @Query("user_email") String user_email, @Query("branch_city") String branch_city, @Query("branch_location") String branch_location, @Part MultipartBody.Part image);

    /**
     * Adding a manager sends branch_id and store_name, while updateStoreManager identifies the
     * manager by manager_id and sends neither.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/store_manager_add")
    Observable<UploadResponse> addStoreManager(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("store_name") String store_name, @Field("user_email") String user_email, @Field("user_password") String user_password, @Field("user_phone") String user_phone, @Field("user_name") String user_name, @Field("user_city") String user_city, @Field("status") String status);

    @FormUrlEncoded
    @POST("index.php/Api/get_products")
    Observable<DealListResponse> getProductsByCategory(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id, @Field("cat_id") String cat_id);

    /**
     * Arguments here are ordered vendor_id, cat_id, branch_id, unlike getProductsByCategory's
     * vendor_id, branch_id, cat_id. Swapping them at a call site would send the ids under the
     * wrong fields without any error. event_text is sent as "search".
     */
    @FormUrlEncoded
    @POST("index.php/Api/get_products")
    Observable<ProductItemListResponse> searchProducts(@Field("vendor_id") String vendor_id, @Field("cat_id") String cat_id, @Field("branch_id") String branch_id, @Field("search") String event_text);

    @FormUrlEncoded
    @POST("index.php/Shop_Api/store_manager_update")
    Observable<UploadResponse> updateStoreManager(@Field("vendor_id") String vendor_id, @Field("manager_id") String manager_id, @Field("user_email") String user_email, @Field("user_password") String user_password, @Field("user_phone") String user_phone, @Field("user_name") String user_name, @Field("user_city") String user_city, @Field("status") String status);

    /**
     * Coupons are listed per vendor and branch. The add, edit and delete calls below all return
     * ActionResponse.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/coupons")
    Observable<CouponListResponse> listCoupons(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    /**
     * Categories come from the "index.php/Api" path as CategoryItemListResponse, while
     * listCategories uses Shop_Api and CategoryListResponse.
     */
    @FormUrlEncoded
    @POST("index.php/Api/get_categories")
    Observable<CategoryItemListResponse> getCategories(@Field("vendor_id") String vendor_id, @Field("branch_id") String branch_id);

    /**
     * Branches are fetched by vendor_id alone, with no branch scope.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/get_branch")
    Observable<BranchListResponse> getBranches(@Field("vendor_id") String vendor_id);

    /**
     * from, to, discount_type, value and restriction are forwarded as given, so their formats are
     * settled entirely between caller and server.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/add_coupon")
    Observable<ActionResponse> addCoupon(@Field("vendor_id") String vendor_id,
                                   @Field("branch_id") String branch_id,
                                   @Field("coupon_title") String coupon_title,
                                   @Field("coupon_code") String coupon_code,
                                   @Field("from") String from,
                                   @Field("to") String to,
                                   @Field("discount_type") String discount_type,
                                   @Field("value") String value,
                                   @Field("restriction") String restriction);

    /**
     * Edit inserts coupon_id between branch_id and coupon_title. Because arguments are positional,
     * calls copied from addCoupon must add it in that slot.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/edit_coupon")
    Observable<ActionResponse> editCoupon(@Field("vendor_id") String vendor_id,
                                    @Field("branch_id") String branch_id,
                                    @Field("coupon_id") String coupon_id,
                                    @Field("coupon_title") String coupon_title,
                                    @Field("coupon_code") String coupon_code,
                                    @Field("from") String from,
                                    @Field("to") String to,
                                    @Field("discount_type") String discount_type,
                                    @Field("value") String value,
                                    @Field("restriction") String restriction);

    /**
     * Deletion needs only the vendor, branch and coupon ids.
     */
    @FormUrlEncoded
    @POST("index.php/Shop_Api/delete_coupon")
    Observable<ActionResponse> deleteCoupon(@Field("vendor_id") String vendor_id,
                                      @Field("branch_id") String branch_id,
                                      @Field("coupon_id") String coupon_id);

}
