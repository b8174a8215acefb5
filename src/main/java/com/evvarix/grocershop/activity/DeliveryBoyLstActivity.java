/*
 * Shows the vendor's delivery boys in a RecyclerView. onCreate reads the vendor and branch ids
 * from the "profile" preferences and, when the vendor id is set, requests the list on the io
 * scheduler. The reply is delivered on the main thread to a DeliveryBoyObserver built with this
 * activity. The adapter wraps the deliveryBoys list.
 */
package com.evvarix.grocershop.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DeliveryBoyAdapter;
import app.callback.DeliveryBoyFinishListener;
import app.callback.DeliveryBoyObserver;
import app.model.UserAccount;
import app.network.ApiClient;

import com.evvarix.grocershop.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class DeliveryBoyLstActivity extends AppCompatActivity {

    public SharedPreferences preferences;
    public RecyclerView deliveryBoyRecycler;
    public DeliveryBoyAdapter adapter;
    public ArrayList<UserAccount> deliveryBoys = new ArrayList<>();
    public String vendorId = "",branchId = "";
    public TextView messageText;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_boy_details);

        progressBar = findViewById(R.id.progress_bar);
        preferences =getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendorId = preferences.getString("vendor_id", "");
        branchId = preferences.getString("branchId","");
        messageText = findViewById(R.id.txt_message);
        // Only the vendor id is checked, so the request can go out with an empty branch id.
        if (!vendorId.equalsIgnoreCase("")) {
            Observable observable = ApiClient.getApi().getDeliveryBoys(vendorId,branchId);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeliveryBoyObserver(this));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title, white text and back icon are set only when the support action bar is present.
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new DeliveryBoyFinishListener(this));
            getSupportActionBar().setTitle("Delivery Boys");
        }
        deliveryBoyRecycler = findViewById(R.id.delivery_boy_lst_rv);
        // The adapter is built after subscribing. This still works because observeOn(mainThread)
        // posts results to a later main-loop pass, after onCreate has returned.
        setupRecyclerView();
    }

    public void showToast(String message) {
        // Uses the application context and a long duration.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new DeliveryBoyAdapter(this,deliveryBoys);
        deliveryBoyRecycler.setLayoutManager(linearLayoutManager);
        deliveryBoyRecycler.setAdapter(adapter);
    }
}
