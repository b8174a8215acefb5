/*
 * Runs a form that creates a store manager for the current vendor and branch. onCreate reads the
 * vendor id, the signed-in user's full name and the branch id from the "profile" preferences. A
 * click on the add button runs the checks in order, and only when all of them pass does
 * submitManager call addStoreManager. The new manager is always created with status "on". On
 * success the screen closes; otherwise the server's message or a retry prompt is shown and the
 * form stays filled.
 */
package com.evvarix.grocershop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.shop.api.ShopApi;
import app.callback.StoreAddFinishListener;
import app.model.UploadResponse;
import app.network.ApiClient;

import com.evvarix.grocershop.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StoreMangerAddActivity extends AppCompatActivity {

    public EditText nameEt, mobileEt, emailEt, addressEt, passwordEt;
    public TextView addButton;
    public ProgressBar progressBar;
    /**
     * These values come from preferences and default to empty strings when a key is missing.
     * fullName here is the signed-in user's name, not the name typed into the form.
     */
    public String vendorId = "",fullName="",branchId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_manager_add);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new StoreAddFinishListener(this));
            getSupportActionBar().setTitle("Add");
        }

        nameEt = findViewById(R.id.name_et);
        mobileEt = findViewById(R.id.mobile_et);
        emailEt = findViewById(R.id.email_et);
        addressEt = findViewById(R.id.address_et);
        passwordEt = findViewById(R.id.pwd_et);
        addButton = findViewById(R.id.add_store_manager_tv);
        progressBar = findViewById(R.id.progress_bar);
        vendorId = getSharedPreferences("profile", MODE_PRIVATE).getString("vendor_id", "");
        fullName = getSharedPreferences("profile", MODE_PRIVATE).getString("user_fullname", "");
        branchId = getSharedPreferences("profile", MODE_PRIVATE).getString("branchId", "");
        // Checks run in this order and only the first failure is shown. The name must exceed 2
        // characters after trimming. The mobile must be exactly 10 characters, untrimmed. The
        // email must match EMAIL_ADDRESS. The address must exceed 3 characters after trimming. The
        // password needs at least 8 characters, untrimmed, so spaces count.
        addButton.setOnClickListener(v -> {
            String name = nameEt.getText().toString().trim();
            String mobile = mobileEt.getText().toString();
            String email = emailEt.getText().toString().trim();
            String address = addressEt.getText().toString().trim();
            String password = passwordEt.getText().toString();

            if (name.length() > 2) {
                if (mobile.length() == 10) {
                    if (isValidEmail(email)) {
                        if (address.length() > 3) {
                            if (password.length() > 7) {
                                submitManager(name,mobile,email,address,password);
                            } else {
                                showMessage("Minimum password requires 8 letters");
                            }

                        } else {
                            showMessage("Enter minimum 4 letters in address field");
                        }

                    } else {
                        showMessage("Email Id Not Valid");
                    }
                } else {
                    showMessage("Enter 10 digit mobile number");
                }
            } else {
                showMessage("Name Filed required minimum 3 letters");
            }
        });
    }

    public void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
    /**
     * The parameter fullName shadows the field. The typed manager name is sent as the seventh
     * argument, while this.fullName, the signed-in user's stored name, goes third. Swapping the
     * two would send the wrong name to the server. The status is fixed to "on", so every new
     * manager starts active.
     */
    public  void submitManager(String fullName, String phone, String email, String address, String password){
        ShopApi shopApi = ApiClient.getApi();
        progressBar.setVisibility(View.VISIBLE);
        shopApi.addStoreManager(vendorId,branchId,this.fullName,email,password,phone,fullName,address,"on")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error", "--subscribed");
                    }

                    @Override
                    public void onNext(UploadResponse responseBody) {
                        Log.e("result", "---" + responseBody.success);
                        Log.e("msg", "---" + responseBody.message);
                        // Only a true success flag closes the screen. Otherwise the server's
                        // message is shown and the form stays filled so the user can correct it
                        // and resubmit.
                        if (responseBody.success) {
                            showMessage("Store Manager Successfully");
                            finish();
                        } else {
                            showMessage(responseBody.message);
                        }
                        // The progress bar is hidden in both branches. After finish() this only
                        // affects a screen that is already closing.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or parsing failures get a generic retry prompt, and the entered
                        // values are kept.
                        Log.e("error", "--" + t.getMessage());
                        showMessage("Please try again");
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
