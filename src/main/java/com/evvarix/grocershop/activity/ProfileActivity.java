/*
 * Shows the shop profile and asks the server for it again each time the screen resumes. onCreate
 * reads the branch id, looks up the views, and wires the edit button to ShopProfileUpdateActivity
 * and the toolbar's back icon to ProfileCloseClickListener. It then calls loadProfile if a branch
 * id is stored. loadProfile needs a stored vendor id and shows a progress bar that its observer
 * hides on any response or error. onResume calls loadProfile without checking the branch, so when
 * a branch id is stored the first start sends the request twice, once from each method.
 */
package com.evvarix.grocershop.activity;

import android.content.Context;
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

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.ProfileCloseClickListener;
import app.network.ApiClient;
import app.model.SaveResponse;

import com.evvarix.grocershop.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.util.DebugUtil;

public class ProfileActivity extends AppCompatActivity {
    public String branchId = "";
    public TextView nameText;
    public TextView mobileText;
    public TextView emailText;
    public TextView addressText;
    public ImageView profileImage;
    public ImageView backgroundImage;
    public SharedPreferences preferences;
    public FloatingActionButton editFab;
    public ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        editFab = findViewById(R.id.profile_edit_fab);
        progressBar = findViewById(R.id.progress_bar);

        preferences = getSharedPreferences("profile", Context.MODE_PRIVATE);
        // Read once here; loadProfile sends this stored value with every request.
        branchId=preferences.getString("branchId","");

        nameText = findViewById(R.id.name_tv);
        mobileText = findViewById(R.id.mobile_tv);
        emailText = findViewById(R.id.email_tv);
        addressText = findViewById(R.id.address_tv);
        profileImage = findViewById(R.id.profile_iv);
        backgroundImage = findViewById(R.id.profile_iv_bg);

        // Returning from the update screen resumes this one, and onResume loads the profile again.
        editFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileActivity.this,ShopProfileUpdateActivity.class);
                startActivity(intent);
            }
        });

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null){
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new ProfileCloseClickListener(this));

            getSupportActionBar().setTitle("Profile");
        }
       // Only onCreate's call is guarded by the branch id; onResume's call is not.
       if(!branchId.equalsIgnoreCase("")) {
            loadProfile();
       }


    }

    public void showToast(String msg){
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again after every return to this screen.
        loadProfile();
    }

    /**
     * Shows the progress bar and fetches the profile; with no stored vendor id no request is sent
     * and the bar is not shown.
     */
    public void loadProfile(){
        // This local variable shadows the field of the same name and reads the vendor id fresh on
        // each call.
        SharedPreferences preferences = getSharedPreferences("profile", Context.MODE_PRIVATE);
        String vendorId = preferences.getString("vendor_id","");
        if(!vendorId.equalsIgnoreCase("")) {
            // The bar is shown only when a request is really sent, so each showing is matched by a
            // hide in onNext or onError.
            progressBar.setVisibility(View.VISIBLE);
            ApiClient.getApi().getProfile(vendorId,branchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SaveResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.e("error", "--subscribed");
                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugUtil.logThrowable(e, DebugUtil.newBuilder("--"), "error");
                            showToast("Please try again");
                            // Hiding the bar on error as well keeps it from staying visible after
                            // a failed request.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(SaveResponse response) {
                            DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---"), response.success, "result", "---"), response.message, "msg");
                            // On failure only the server's message is shown; on success nothing
                            // more is done here.
                            if(!response.success){
                                showToast(response.message);
                            }
                            // The bar is hidden whatever the success flag says.
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
