/*
 * Lists a vendor's store managers. onCreate reads the vendor and branch ids from the "profile"
 * shared preferences, and the list is fetched in onCreate and again in every onResume whenever the
 * vendor id is non-empty. A successful, non-empty response is shown in a vertical RecyclerView. An
 * empty list, a failed response or an error shows a message instead. The floating button opens
 * StoreMangerAddActivity, and coming back from it runs onResume, which reloads the list.
 */
package com.evvarix.grocershop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ManagerAdapter;
import app.callback.StoreListFinishListener;
import app.model.UserDetails;
import app.model.UserDetailsListResponse;
import app.network.ApiClient;
import app.shop.api.ShopApi;

import com.evvarix.grocershop.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class StoreMangerLstActivity extends AppCompatActivity {

    /**
     * Replaced with the response's data on each successful fetch and handed to the adapter.
     */
    public ArrayList<UserDetails> storeManagers = new ArrayList<>();
    public RecyclerView storeRecyclerView;
    public FloatingActionButton addStoreManagerFab;
    /**
     * Empty when the preference key is missing, and an empty vendor id stops any fetch.
     */
    public String vendorId = "";
    public String branchId = "";
    public ProgressBar progressBar;
    public TextView messageTextView;
    public ManagerAdapter storeAdapter;
    public SharedPreferences profilePreferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_manger_lst);
        profilePreferences = getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendorId = profilePreferences.getString("vendor_id", "");
        branchId = profilePreferences.getString("branchId", "");

        progressBar = findViewById(R.id.progress_bar);
        messageTextView = findViewById(R.id.message);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new StoreListFinishListener(this));
            getSupportActionBar().setTitle("Store Manager");
        }
        storeRecyclerView = findViewById(R.id.store_manger_lst_rv);
        addStoreManagerFab = findViewById(R.id.flbtn_add_store_manager);
        addStoreManagerFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreMangerLstActivity.this, StoreMangerAddActivity.class);
                startActivity(intent);
            }
        });
        // Without a vendor id no request is sent, so the list and message stay as laid out.
        if (!vendorId.equalsIgnoreCase("")) {
            fetchStoreManagers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, for example after adding a
        // manager, so the list shows the change.
        if (!vendorId.equalsIgnoreCase("")) {
            fetchStoreManagers();
        }
    }

    public final void fetchStoreManagers() {

        ShopApi shopApi = ApiClient.getApi();
        // Callbacks are moved to the main thread because they change views.
        shopApi.listStoreManagers(vendorId, branchId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserDetailsListResponse>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                Log.e("error", "--subscribed");
            }

            @Override
            public void onNext(UserDetailsListResponse staffListResponse) {
                Log.e("result", "---" + staffListResponse.getSuccess());
                Log.e("msg", "---" + staffListResponse.message);
                if (staffListResponse.getSuccess()) {

                    progressBar.setVisibility(View.GONE);
                    // The response data is cast to ArrayList to fit the field's type.
                    storeManagers = (ArrayList<UserDetails>) staffListResponse.data;
                    if (storeManagers.size()!= 0) {
                        // Hides a message left by an earlier empty or failed load.
                        messageTextView.setVisibility(View.GONE);
                        setupRecyclerView();
                    } else {
                        // A successful but empty list shows the server's message in place of rows.
                        messageTextView.setVisibility(View.VISIBLE);
                        messageTextView.setText(staffListResponse.message);
                    }
                } else {
                    // On a failed response the server's message is shown.
                    messageTextView.setVisibility(View.VISIBLE);
                    messageTextView.setText(staffListResponse.message);
                    progressBar.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError(Throwable th) {
                // Network or parsing errors get a generic retry message instead of a server one.
                messageTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageTextView.setText("Please try again");
                Log.e("error", "--" + th);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a new adapter over the current list on each call rather than updating the old one, so
     * every non-empty fetch replaces the rows on screen.
     */
    public void setupRecyclerView() {

        // Vertical and not reversed, so the first manager in the response appears at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        storeAdapter = new ManagerAdapter(StoreMangerLstActivity.this, storeManagers);
        storeRecyclerView.setLayoutManager(layoutManager);
        storeRecyclerView.setAdapter(storeAdapter);
    }
}
