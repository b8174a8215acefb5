/*
 * Shows the delivery boys for the vendor and branch saved in the "profile" preferences as a
 * vertical list, with a toolbar back arrow and a button that opens the details screen in add mode.
 * onCreate reads the ids and wires the views. onResume requests the list on an I/O thread and
 * passes the result to StoreDeliveryBoySubscriber on the main thread, which receives this
 * activity. setupRecycler builds the adapter over deliveryBoys and attaches
 * DeliveryBoyActionHandler as its row listener.
 */
package com.evvarix.grocershop.activity.Store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DeliveryBoyAdapter;
import app.listeners.store.StoreDeliveryBoyCloseClickListener;
import app.listeners.store.StoreDeliveryBoySubscriber;
import app.model.UserAccount;
import app.network.ApiClient;

import androidx.appcompat.app.AppCompatActivity;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.activity.SingleDeliveryBoyDetailsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class StoreViewDeliveryBoyLstActivity extends AppCompatActivity {


    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public DeliveryBoyAdapter adapter;
    /**
     * Starts empty and is handed to the adapter created in setupRecycler.
     */
    public ArrayList<UserAccount> deliveryBoys = new ArrayList<>();
    public RecyclerView deliveryBoyRecycler;
    public FloatingActionButton addFab;

    /**
     * Empty until onCreate reads them; an empty vendorId stops onResume from sending the request.
     */
    public String vendorId = "", branchId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_delivery_boy_lst);

        progressBar = findViewById(R.id.progress_bar);
        prefs = getSharedPreferences("profile", Context.MODE_PRIVATE);
        // Missing keys yield "" rather than null, so onResume can call equalsIgnoreCase without a
        // null check.
        vendorId = prefs.getString("vendor_id", "");
        branchId = prefs.getString("branchId", "");

        // Setup against custom toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title, colour and back arrow are only applied when getSupportActionBar() returns a
        // value after setSupportActionBar(toolbar).
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new StoreDeliveryBoyCloseClickListener(this));
            getSupportActionBar().setTitle("Delivery Boys");
        }

        deliveryBoyRecycler = findViewById(R.id.delivery_boy_lst_rv);
        addFab = findViewById(R.id.add_d_boy_fab);
        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coming back from the details screen runs onResume again, which sends the list
                // request anew.
                Intent intent = new Intent(StoreViewDeliveryBoyLstActivity.this, SingleDeliveryBoyDetailsActivity.class);
                intent.putExtra("operation", "add");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // get all the delivery_boy against the branch/Vendor.
        if (!vendorId.equalsIgnoreCase("")) {
            // The network call runs on an I/O thread and the subscriber is called back on the main
            // thread, where it can update views.
            ApiClient.getApi()
                    .getDeliveryBoys(vendorId, branchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StoreDeliveryBoySubscriber(this));
        }

    }

    /**
     * Each call creates a new adapter and listener and replaces the previous ones on the recycler.
     */
    public void setupRecycler() {

        // A vertical list; false keeps items in normal top-to-bottom order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new DeliveryBoyAdapter(this, deliveryBoys);
        deliveryBoyRecycler.setLayoutManager(layoutManager);
        deliveryBoyRecycler.setAdapter(adapter);
        adapter.listener = new DeliveryBoyActionHandler(this);

    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /** The row listener; DeliveryBoyClickListener reads this screen's list through it. */
    public static class DeliveryBoyActionHandler implements DeliveryBoyAdapter.DeliveryBoyActionListener {
        public final StoreViewDeliveryBoyLstActivity activity;

        DeliveryBoyActionHandler(StoreViewDeliveryBoyLstActivity activity) {
            this.activity = activity;
        }
    }

}
