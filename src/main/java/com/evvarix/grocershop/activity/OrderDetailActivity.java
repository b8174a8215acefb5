/*
 * Shows one sale order in detail and sends status changes and delivery-boy assignments for it to
 * the server. onCreate reads the vendor and branch ids from the "profile" preferences and the
 * "saleId" extra. It then starts up to three requests, for delivery boys, the order's user and the
 * order's items, and hands each result to an observer class built with this activity. Every action
 * method takes the order id from orderIdText and, except assignDeliveryBoy, the user id from
 * orderList's first entry, so both must be filled before an action runs. A successful
 * UpdateResponse closes this screen and opens OrdersActivity; a failure or error shows a toast.
 */
package com.evvarix.grocershop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProductDetailsAdapter;
import app.callback.OrderDetailBoysObserver;
import app.callback.OrderDetailObserver;
import app.callback.OrderItemsObserver;
import app.model.CartItem;
import app.model.SaleOrder;
import app.model.UpdateResponse;
import app.model.UserAccount;
import app.network.ApiClient;
import app.util.DebugUtil;

import com.evvarix.grocershop.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends AppCompatActivity {
    /**
     * Holds the displayed order id, which is also the id every action method sends to the server.
     */
    public TextView orderIdText;
    public TextView amountText;
    public TextView dateText;
    public TextView statusText;
    public TextView paymentModeText;
    public TextView userNameText;
    public TextView userMobileText;
    public TextView userEmailText;
    public TextView addressText;
    public TextView deliveryChargeText;
    public Spinner deliveryBoySpinner;
    public Spinner statusSpinner;
    public LinearLayout assignDeliveryLayout;
    public LinearLayout statusChangeLayout;
    public RecyclerView productsRecyclerView;
    public ProductDetailsAdapter productAdapter;
    public String saleId = "";
    /**
     * The same list instance is handed to ProductDetailsAdapter in setupRecyclerView.
     */
    public ArrayList<CartItem> productList = new ArrayList<>();
    /**
     * Only the first entry is read here: its userId goes with every status change.
     */
    public ArrayList<SaleOrder> orderList = new ArrayList<>();
    public ArrayAdapter<String> statusAdapter;
    /**
     * The three arrays all start with the same "Change Status" entry and then offer four, three
     * and two further choices.
     */
    public String[] statusOptionsAll={"Change Status","Confirm","In Progress","Cancel","Delivered"};
    public String[] statusOptionsInProgress ={"Change Status","In Progress","Cancel","Delivered"};
    public String[] statusOptionsCancellable={"Change Status","Cancel","Delivered"};
    public List<String> deliveryBoyNames = new ArrayList<>();
    public ArrayAdapter<String> deliveryBoyAdapter;
    public String vendorId = "";
    public SharedPreferences preferences;
    public ArrayList<UserAccount> deliveryBoys = new ArrayList<>();
    /**
     * An empty string means no delivery boy is chosen; the update tap handler checks this before
     * assigning.
     */
    public String deliveryBoyId = "";
    public TextView updateDeliveryBoyText;
    public Toolbar toolbar;
    public String branchId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        orderIdText = findViewById(R.id.txt_order_id);
        amountText = findViewById(R.id.txt_order_amount);
        dateText = findViewById(R.id.txt_order_date);
        statusText = findViewById(R.id.txt_order_status);
        paymentModeText = findViewById(R.id.txt_order_payment_mode);
        userNameText = findViewById(R.id.txt_order_user_name);
        userMobileText = findViewById(R.id.txt_order_user_mobile);
        userEmailText = findViewById(R.id.txt_order_user_email);
        addressText = findViewById(R.id.txt_address);
        deliveryChargeText = findViewById(R.id.delivery_charge_tv);
        deliveryBoySpinner=findViewById(R.id.sp_delivery_boy);
        statusSpinner=findViewById(R.id.sp_status);
        assignDeliveryLayout=findViewById(R.id.con_assign_delivery_boy);
        updateDeliveryBoyText = findViewById(R.id.update_d_boy_tv);
        statusChangeLayout =findViewById(R.id.con_status_change);
        // Same preference file and keys that ProductActivity and ProfileActivity read.
        preferences = getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendorId = preferences.getString("vendor_id","");
        branchId = preferences.getString("branchId","");
        // The delivery boys are fetched only when a vendor id is stored; branchId goes out as
        // stored, even if empty.
        if(!vendorId.equalsIgnoreCase("")){
            ApiClient.getApi().getDeliveryBoys(vendorId,branchId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrderDetailBoysObserver(this));
        }

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, so saleId can be null here despite
        // its "" initializer.
        saleId= intent.getStringExtra("saleId");
        DebugUtil.appendAndLog(DebugUtil.newBuilder("============== "),saleId,"saleId");
        // Both order requests run independently and can complete in either order; neither is sent
        // without a sale id.
        if(saleId!=null){
            ApiClient.getApi().getOrderUser(saleId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrderDetailObserver(this));


            ApiClient.getApi().getOrderDetails(saleId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrderItemsObserver(this));
        }
        // Results come through observeOn(mainThread), which posts to the main looper, so no
        // callback runs before onCreate returns and the views looked up from here on are set
        // first.
        productsRecyclerView = findViewById(R.id.product_details_rv);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar is styled and given a back action only when setSupportActionBar produced an
        // action bar.
        if(getSupportActionBar()!=null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            getSupportActionBar().setTitle("Orders Details");
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        productsRecyclerView.setLayoutManager(layoutManager);
        // productAdapter has not been created yet here, so no adapter is attached;
        // setupRecyclerView later builds one over productList and attaches it.
        productsRecyclerView.setAdapter(productAdapter);

        updateDeliveryBoyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap with no delivery boy chosen does nothing and shows no message.
                if(!deliveryBoyId.equalsIgnoreCase("")){
                    assignDeliveryBoy();
                }
            }
        });

    }

    /**
     * Marks the shown order in progress. Requires orderList to hold at least one order,
     * because the user id comes from its first entry; with an empty list get(0) throws.
     */
    public final void markInProgress(){
        // The id comes from the on-screen text, so it must already hold the loaded order id.
        String orderId = orderIdText.getText().toString();
        ApiClient.getApi().markOrderInProcess(orderId,orderList.get(0).userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only logs; the Disposable is not stored.
                        Log.e("error","--subscribed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.logThrowable(e,DebugUtil.newBuilder("--"),"error");
                        // Any network or parse failure ends in the same generic toast.
                        showToast("Please try again");
                    }

                    // Nothing to do here because onNext already handles both outcomes.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(UpdateResponse response) {
                        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---"),response.success,"result","---"),response.message,"msg");
                        // The server's success flag decides the outcome; on false its message is
                        // shown and the screen stays open.
                        if(response.success){
                            // finish only schedules this screen's removal, so the toast below can
                            // still use it as context after OrdersActivity has been started.
                            finish();
                            Intent intent = new Intent(OrderDetailActivity.this,OrdersActivity.class);
                            startActivity(intent);
                            Toast.makeText(OrderDetailActivity.this,response.message,
                                    Toast.LENGTH_LONG).show();
                        }else{
                            showToast(response.message);
                        }
                    }
                });

    }
    /**
     * Cancels the shown order; same precondition as markInProgress, orderList must be non-empty.
     */
    public final void cancelOrder(){
        String orderId=orderIdText.getText().toString();
        ApiClient.getApi().cancelOrder(orderId,orderList.get(0).userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--subscribed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.logThrowable(e,DebugUtil.newBuilder("--"),"error");
                        showToast("Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(UpdateResponse response) {
                        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---"),response.success,"result","---"),response.message,"msg");
                        if(response.success){
                            finish();
                            Intent intent = new Intent(OrderDetailActivity.this,OrdersActivity.class);
                            startActivity(intent);
                            Toast.makeText(OrderDetailActivity.this,response.message,
                                    Toast.LENGTH_LONG).show();
                        }else{
                            showToast(response.message);
                        }

                    }
                });
    }

    /**
     * Marks the order delivered; like the other status actions it needs a non-empty orderList and
     * the loaded order id in orderIdText.
     */
    public final void markDelivered(){
        String orderId = orderIdText.getText().toString();
        ApiClient.getApi().markOrderDelivered(orderId,orderList.get(0).userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--subscribed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.logThrowable(e,DebugUtil.newBuilder("--"),"error");
                        showToast("Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(UpdateResponse response) {
                        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---"),response.success,"result","---"),response.message,"msg");
                        if(response.success){
                            finish();
                            Intent intent = new Intent(OrderDetailActivity.this,OrdersActivity.class);
                            startActivity(intent);
                            Toast.makeText(OrderDetailActivity.this,response.message,
                                    Toast.LENGTH_LONG).show();
                        }else{
                            showToast(response.message);
                        }

                    }
                });
    }
    /**
     * Confirms the order, with the same preconditions and the same success and failure handling as
     * the other status actions.
     */
    public final void confirmOrder(){
        String orderId=orderIdText.getText().toString();
        ApiClient.getApi().confirmOrder(orderId,orderList.get(0).userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--subscribed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.logThrowable(e,DebugUtil.newBuilder("--"),"error");
                        showToast("Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(UpdateResponse response) {
                        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---"),response.success,"result","---"),response.message,"msg");
                        if(response.success){
                            finish();
                            Intent intent = new Intent(OrderDetailActivity.this,OrdersActivity.class);
                            startActivity(intent);
                            Toast.makeText(OrderDetailActivity.this,response.message,
                                    Toast.LENGTH_LONG).show();
                        }else{
                            showToast(response.message);
                        }
                    }
                });
    }

    /**
     * Static entry points let other classes trigger an action given only the activity reference.
     */
    public static void runCancelOrder(OrderDetailActivity activity){
        activity.cancelOrder();
    }

    public static void runConfirmOrder(OrderDetailActivity activity){
        activity.confirmOrder();
    }

    public static void runMarkInProgress(OrderDetailActivity activity){
        activity.markInProgress();
    }

    public static void runMarkDelivered(OrderDetailActivity activity){
        activity.markDelivered();
    }

    /**
     * Uses the application context, so the toast does not depend on this activity still being
     * shown.
     */
    public void showToast(String msg){
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }

    /**
     * Assigns the chosen delivery boy to the order; it is reached only from the update tap with a
     * non-empty deliveryBoyId, and unlike the status actions it does not read orderList.
     */
    public final void assignDeliveryBoy(){
        String orderId = orderIdText.getText().toString();
        ApiClient.getApi().assignOrder(orderId,deliveryBoyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--subscribed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.logThrowable(e,DebugUtil.newBuilder("--"),"error");
                        showToast("Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(UpdateResponse response) {
                        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---"),response.success,"result","---"),response.message,"msg");
                        if(response.success){
                            finish();
                            Intent intent = new Intent(OrderDetailActivity.this,OrdersActivity.class);
                            startActivity(intent);
                            Toast.makeText(OrderDetailActivity.this,response.message,
                                    Toast.LENGTH_LONG).show();
                        }else{
                            showToast(response.message);
                        }
                    }
                });
    }

    /**
     * Builds the adapter over the existing productList reference and attaches it with a vertical
     * layout; it is meant to run once the items have loaded.
     */
    public final void setupRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        productAdapter = new ProductDetailsAdapter(this, productList);
        productsRecyclerView.setLayoutManager(layoutManager);
        productsRecyclerView.setAdapter(productAdapter);

    }


}
