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

import f.a.e_2;

import l.u.b_2;
import l.u.d_2;
import l.u.j_2;
import l.u.m;
import l.u.o;
import l.u.r;

import okhttp3.MultipartBody;

public interface ShopApi {

    @d_2
    @m("index.php/Shop_Api/check_login")
    e_2<UserListResponse> checkShopLogin(@b_2("user_email") String user_email, @b_2("password") String password);

    /**
     * This hits the same check_login endpoint as checkShopLogin but reads the reply as a different
     * response type, so both models must match whatever that one endpoint returns. Changing the
     * path or form fields here changes both logins.
     */
    @d_2
    @m("index.php/Shop_Api/check_login")
    e_2<VendorStoreListResponse> checkUserLogin(@b_2("user_email") String user_email, @b_2("password") String password);

    @d_2
    @m("index.php/Shop_Api/get_categorybyid")
    e_2<CategoryListResponse> getCategoryById(@b_2("cat_id") String cat_id, @b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    /**
     * This login goes under the store/ prefix, and its email field is "email", not the
     * "user_email" used by the Shop_Api logins.
     */
    @d_2
    @m("store/index.php/Store_Api/check_login")
    e_2<VendorUserListResponse> checkStoreLogin(@b_2("email") String email, @b_2("password") String password);

    @d_2
    @m("index.php/Shop_Api/register")
    e_2<CheckResponse> registerStore(@b_2("store_name") String store_name, @b_2("user_email") String user_email, @b_2("user_password") String user_password, @b_2("emp_fullname") String emp_fullname, @b_2("mobile") String mobile, @b_2("branch") String branch, @b_2("address") String address);

    @d_2
    @m("index.php/Shop_Api/get_today_orders")
    e_2<OrderStatusListResponse> getTodayOrders(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    @d_2
    @m("index.php/Shop_Api/list_category")
    e_2<CategoryListResponse> listCategories(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    @d_2
    @m("index.php/Shop_Api/delete_category")
    e_2<CategoryListResponse> deleteCategory(@b_2("cat_id") String cat_id, @b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    @d_2
    @m("index.php/Shop_Api/get_productbyid")
    e_2<TaxedProductListResponse> getProductById(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("product_id") String product_id);

    /**
     * This call has no cat_id or search field, so it asks get_products with vendor and branch
     * only.
     */
    @d_2
    @m("index.php/Api/get_products")
    e_2<DealListResponse> getProductList(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    @d_2
    @m("index.php/Shop_Api/store_manager")
    e_2<UserDetailsListResponse> listStoreManagers(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    /**
     * This call is keyed only by sale_id, with no vendor or branch.
     */
    @d_2
    @m("index.php/Shop_Api/order_details")
    e_2<CartItemListResponse> getOrderDetails(@b_2("sale_id") String sale_id);

    @d_2
    @m("index.php/Shop_Api/stock")
    e_2<ProductSaleListResponse> getStock(@b_2("product_id") String product_id);

    /**
     * This is one of the calls under the store/ prefix rather than the plain index.php prefix.
     * Quantity and unit are passed as strings, so any numeric checking happens before the call or
     * on the server.
     */
    @d_2
    @m("store/index.php/Store_Api/add_stock")
    e_2<ToggleResponse> addStock(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("store_id_login") String store_id_login, @b_2("product_id") String product_id, @b_2("qty") String qty, @b_2("unit") String unit);

    @d_2
    @m("index.php/Shop_Api/profile")
    e_2<SaveResponse> getProfile(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    @d_2
    @m("index.php/Shop_Api/order_status")
    e_2<SaleOrderListResponse> getOrdersByStatus(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("order_status") String order_status);

    @d_2
    @m("index.php/Shop_Api/delivery_boy")
    e_2<UserAccountListResponse> getDeliveryBoys(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    /**
     * The order status calls (in process, delivered, confirm, cancel) all send sale_id and user_id
     * and share UpdateResponse. assignOrder sends boy_id instead of user_id.
     */
    @d_2
    @m("index.php/Shop_Api/order_inprocess")
    e_2<UpdateResponse> markOrderInProcess(@b_2("sale_id") String sale_id, @b_2("user_id") String user_id);

    @d_2
    @m("index.php/Shop_Api/assign_order")
    e_2<UpdateResponse> assignOrder(@b_2("sale_id") String sale_id, @b_2("boy_id") String boy_id);

    @d_2
    @m("index.php/Shop_Api/order_delivered")
    e_2<UpdateResponse> markOrderDelivered(@b_2("sale_id") String sale_id, @b_2("user_id") String user_id);

    @d_2
    @m("index.php/Shop_Api/confirm_order")
    e_2<UpdateResponse> confirmOrder(@b_2("sale_id") String sale_id, @b_2("user_id") String user_id);

    /**
     * The status string is sent exactly as the caller passes it. The update call below takes the
     * same fields plus "d_id", so keep the two field lists in step.
     */
    @d_2
    @m("store/index.php/Store_Api/add_delivery_boy")
    e_2<BasicResponse> addDeliveryBoy(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("user_email") String user_email, @b_2("user_phone") String user_phone, @b_2("user_name") String user_name, @b_2("address") String address, @b_2("status") String status);

    /**
     * The Java parameter is named id but goes out as the form field "d_id". Renaming the parameter
     * is harmless, but changing the annotation string changes the request.
     */
    @d_2
    @m("store/index.php/Store_Api/update_delivery_boy")
    e_2<BasicResponse> updateDeliveryBoy(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("d_id") String id, @b_2("user_email") String user_email, @b_2("user_phone") String user_phone, @b_2("user_name") String user_name, @b_2("address") String address, @b_2("status") String status);

    @d_2
    @m("index.php/Shop_Api/cancel_order")
    e_2<UpdateResponse> cancelOrder(@b_2("sale_id") String sale_id, @b_2("user_id") String user_id);

    /**
     * The from_date and to_date strings go out as given, so the caller must format them the way
     * the server expects.
     */
    @d_2
    @m("index.php/Shop_Api/date_transaction")
    e_2<OrderSummaryListResponse> getDateTransactions(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("from_date") String from_date, @b_2("to_date") String to_date);

    /**
     * The month value is passed through as a string with no conversion in this call.
     */
    @d_2
    @m("index.php/Shop_Api/month_transaction")
    e_2<OrderSummaryListResponse> getMonthTransactions(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("month") String month);

    @j_2
    @m("index.php/Shop_Api/new_branch")
    e_2<StatusResponse> addBranch(@r("vendor_id") String vendor_id, @r("store_name") String store_name, @r("user_email") String user_email, @r("branch_location") String branch_location, @r("branch_city") String branch_city, @r("mobile") String mobile, @r("user_password") String user_password, @o MultipartBody.Part image);

    /**
     * This call is also keyed only by sale_id, but it reads an order list instead of cart items.
     */
    @d_2
    @m("index.php/Shop_Api/order_user")
    e_2<SaleOrderListResponse> getOrderUser(@b_2("sale_id") String sale_id);

    @d_2
    @m("index.php/Shop_Api/list_society")
    e_2<SocietyListResponse> listSocieties(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    /**
     * Add and edit both return DeleteResponse, while delete returns RemoveResponse. The response
     * class names do not match the actions, so check the model before changing either one.
     */
    @d_2
    @m("index.php/Shop_Api/add_socity")
    e_2<DeleteResponse> addSociety(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("socity_name") String socity_name, @b_2("pincode") String pincode, @b_2("delivery") String delivery);

    /**
     * The society id is sent as "socity_id". The "socity" spelling in the path and fields is part
     * of the wire format, so correcting it would break requests.
     */
    @d_2
    @m("index.php/Shop_Api/edit_socity")
    e_2<DeleteResponse> editSociety(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("socity_id") String id, @b_2("socity_name") String socity_name, @b_2("pincode") String pincode, @b_2("delivery") String delivery);

    @d_2
    @m("index.php/Shop_Api/delete_socity")
    e_2<RemoveResponse> deleteSociety(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("socity_id") String socity_id);

    /**
     * The edit call below takes the same fields plus "cat_id", which comes before the logo part.
     * Keep the two lists in step when adding a field.
     */
    @j_2
    @m("index.php/Shop_Api/add_category")
    e_2<SimpleResponse> addCategory(@r("vendor_id") String vendor_id, @r("branch_id") String branch_id, @r("cat_title") String cat_title, @r("parent") String parent, @r("cat_status") String cat_status, @r("orderlevel") String orderlevel, @o MultipartBody.Part cat_logo);

    @j_2
    @m("index.php/Shop_Api/edit_category")
    e_2<SimpleResponse> editCategory(@r("vendor_id") String vendor_id, @r("branch_id") String branch_id, @r("cat_title") String cat_title, @r("parent") String parent, @r("cat_status") String cat_status, @r("orderlevel") String orderlevel, @r("cat_id") String cat_id, @o MultipartBody.Part cat_logo);

    /**
     * Price and the three tax rates are sent as strings. editProduct takes the same fields plus
     * "product_id", placed right after branch_id.
     */
    @j_2
    @m("index.php/Shop_Api/add_product")
    e_2<ConfirmResponse> addProduct(@r("vendor_id") String vendor_id, @r("branch_id") String branch_id, @r("prod_title") String prod_title, @r("parent") String parent, @r("prod_status") String prod_status, @r("product_description") String product_description, @r("price") String price, @r("sgst") String sgst, @r("cgst") String cgst, @r("igst") String igst, @r("qty") String qty, @r("unit") String unit, @o MultipartBody.Part prod_image);

    @j_2
    @m("index.php/Shop_Api/edit_product")
    e_2<VerifyResponse> editProduct(@r("vendor_id") String vendor_id, @r("branch_id") String branch_id, @r("product_id") String product_id, @r("prod_title") String prod_title, @r("parent") String parent, @r("prod_status") String prod_status, @r("product_description") String product_description, @r("price") String price, @r("sgst") String sgst, @r("cgst") String cgst, @r("igst") String igst, @r("qty") String qty, @r("unit") String unit, @o MultipartBody.Part prod_image);

    @j_2
    @m("index.php/Shop_Api/profile_update")
    e_2<AddResponse> updateProfile(@r("vendor_id") String vendor_id, @r("branch_id") String branch_id, @r("user_phone") String user_phone, @r("user_email") String user_email, @r("branch_city") String branch_city, @r("branch_location") String branch_location, @o MultipartBody.Part image);

    @d_2
    @m("index.php/Shop_Api/store_manager_add")
    e_2<UploadResponse> addStoreManager(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("store_name") String store_name, @b_2("user_email") String user_email, @b_2("user_password") String user_password, @b_2("user_phone") String user_phone, @b_2("user_name") String user_name, @b_2("user_city") String user_city, @b_2("status") String status);

    /**
     * This shares the get_products path with getProductList and searchProducts. Each adds one more
     * form field: cat_id here, and cat_id plus search there. Keep the field names aligned across
     * all three, because the server sees only the fields and not which method sent them.
     */
    @d_2
    @m("index.php/Api/get_products")
    e_2<DealListResponse> getProductsByCategory(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id, @b_2("cat_id") String cat_id);

    /**
     * The argument order (vendor, category, branch, text) differs from getProductsByCategory
     * (vendor, branch, category), so callers must not swap them by position. The text is sent
     * under the field name "search", not under the parameter name.
     */
    @d_2
    @m("index.php/Api/get_products")
    e_2<ProductItemListResponse> searchProducts(@b_2("vendor_id") String vendor_id, @b_2("cat_id") String cat_id, @b_2("branch_id") String branch_id, @b_2("search") String event_text);

    /**
     * Unlike addStoreManager, this call sends no branch_id and no store_name, and it identifies
     * the manager by "manager_id".
     */
    @d_2
    @m("index.php/Shop_Api/store_manager_update")
    e_2<UploadResponse> updateStoreManager(@b_2("vendor_id") String vendor_id, @b_2("manager_id") String manager_id, @b_2("user_email") String user_email, @b_2("user_password") String user_password, @b_2("user_phone") String user_phone, @b_2("user_name") String user_name, @b_2("user_city") String user_city, @b_2("status") String status);

    @d_2
    @m("index.php/Shop_Api/coupons")
    e_2<CouponListResponse> listCoupons(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    @d_2
    @m("index.php/Api/get_categories")
    e_2<CategoryItemListResponse> getCategories(@b_2("vendor_id") String vendor_id, @b_2("branch_id") String branch_id);

    /**
     * Branches are listed by vendor_id alone.
     */
    @d_2
    @m("index.php/Shop_Api/get_branch")
    e_2<BranchListResponse> getBranches(@b_2("vendor_id") String vendor_id);

    /**
     * The "from" and "to" values are sent as given, with no format applied here. edit_coupon
     * repeats the same fields with "coupon_id" inserted after branch_id.
     */
    @d_2
    @m("index.php/Shop_Api/add_coupon")
    e_2<ActionResponse> addCoupon(@b_2("vendor_id") String vendor_id,
                                   @b_2("branch_id") String branch_id,
                                   @b_2("coupon_title") String coupon_title,
                                   @b_2("coupon_code") String coupon_code,
                                   @b_2("from") String from,
                                   @b_2("to") String to,
                                   @b_2("discount_type") String discount_type,
                                   @b_2("value") String value,
                                   @b_2("restriction") String restriction);

    @d_2
    @m("index.php/Shop_Api/edit_coupon")
    e_2<ActionResponse> editCoupon(@b_2("vendor_id") String vendor_id,
                                    @b_2("branch_id") String branch_id,
                                    @b_2("coupon_id") String coupon_id,
                                    @b_2("coupon_title") String coupon_title,
                                    @b_2("coupon_code") String coupon_code,
                                    @b_2("from") String from,
                                    @b_2("to") String to,
                                    @b_2("discount_type") String discount_type,
                                    @b_2("value") String value,
                                    @b_2("restriction") String restriction);

    @d_2
    @m("index.php/Shop_Api/delete_coupon")
    e_2<ActionResponse> deleteCoupon(@b_2("vendor_id") String vendor_id,
                                      @b_2("branch_id") String branch_id,
                                      @b_2("coupon_id") String coupon_id);

}
