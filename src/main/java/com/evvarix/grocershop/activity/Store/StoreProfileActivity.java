/*
 * Shows the store profile screen, with a toolbar, an edit button that opens
 * StoreProfileUpdateActivity, and a profile request. branchId is read once in onCreate, while
 * loadProfile reads vendor_id fresh from preferences each time it runs. onCreate calls loadProfile
 * only when a branch is saved, and onResume calls it on every resume. A fresh start with a branch
 * therefore sends two requests. Each request shows the progress bar and hides it again on its
 * result or error. The server message is toasted only when success is false.
 */
package com.evvarix.grocershop.activity.Store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.store.StoreProfileCloseClickListener;
import app.model.SaveResponse;

import app.network.ApiClient;

import com.evvarix.grocershop.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StoreProfileActivity extends AppCompatActivity {

    public TextView nameText, addressText, mobileText, emailText;
    public ImageView profileBgImage, profileImage;
    public SharedPreferences prefs;
    public String branchId = "";
    public ProgressBar progressBar;
    public FloatingActionButton editFab;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_profile);
        editFab = findViewById(R.id.profile_edit_fab);
        progressBar = findViewById(R.id.progress_bar);
        nameText = findViewById(R.id.name_tv);
        mobileText = findViewById(R.id.mobile_tv);
        emailText = findViewById(R.id.email_tv);
        addressText = findViewById(R.id.address_tv);
        profileImage = findViewById(R.id.profile_iv);
        profileBgImage = findViewById(R.id.profile_iv_bg);
        prefs = getSharedPreferences("profile", MODE_PRIVATE);
        // Read only here, so a branch saved while this screen is alive is not picked up until it
        // is recreated.
        branchId = prefs.getString("branchId", "");

        editFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreProfileActivity.this, StoreProfileUpdateActivity.class);
                startActivity(intent);
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title, back icon and navigation listener are set only when setSupportActionBar
        // produced an action bar.
        if (getSupportActionBar() != null) {

            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new StoreProfileCloseClickListener(this));
            getSupportActionBar().setTitle("Profile");
        }

        if (!branchId.equalsIgnoreCase("")) {
            loadProfile();
        }

    }

    /**
     * Uses the application context and a long duration. The toast does not depend on this activity
     * staying alive.
     */
    public void showToast(String msg) {

        Toast.makeText(getApplicationContext(), msg,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return, for example after StoreProfileUpdateActivity. Unlike onCreate it
        // does not check branchId, so branchId may be empty here.
        loadProfile();

    }

    /**
     * Shows the progress bar before anything else, so every path below must hide it. When
     * vendor_id is empty, the else branch hides it straight away with no request. Otherwise onNext
     * or onError hides it. onComplete does not touch it.
     */
    public void loadProfile() {

        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences prefs = getSharedPreferences("profile", MODE_PRIVATE);
        // A local read that shadows the prefs field, so a vendor_id changed elsewhere is seen on
        // the next resume.
        String vendorId = prefs.getString("vendor_id", "");

        if (!vendorId.equalsIgnoreCase(""))
            ApiClient.getApi()
                    .getProfile(vendorId, branchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SaveResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            Log.e("error", "--subscribed");
                        }

                        @Override
                        public void onNext(SaveResponse response) {
                            String msg = response.message;
                            Log.e("result", "---" + response.success);
                            Log.e("msg", "---" + msg);

                            // A success response only hides the progress bar; only a failure shows
                            // the server's message.
                            if (!response.success) {
                                showToast(response.message);
                            }
                            progressBar.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("error", "--" + e.getMessage());
                            // Network or parse errors show a generic retry message instead of the
                            // exception text, which goes only to the log.
                            showToast("Please try again");
                            progressBar.setVisibility(View.GONE);

                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        else progressBar.setVisibility(View.GONE);

    }
}
