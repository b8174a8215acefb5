/*
 * Edits an existing store manager: onCreate binds the form, fills it from the launching intent's
 * extras, and on button click checks the fields in a fixed order, showing one toast for the first
 * rule that fails. When every check passes, updateStoreManager sends the typed values with the
 * manager id, vendor id and status taken from the intent. The request runs off the main thread. A
 * successful response shows a toast and closes the screen, while a failed response or an error
 * shows a message and keeps the form open for another try. managerId and vendorId stay empty
 * strings when their extras are absent.
 */
package com.evvarix.grocershop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.model.UploadResponse;
import app.network.ApiClient;
import app.shop.api.ShopApi;

import com.evvarix.grocershop.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StoreMangerEditActivity extends AppCompatActivity {
    public EditText nameEditText;
    public EditText mobileEditText;
    public EditText emailEditText;
    public EditText addressEditText;
    public EditText passwordEditText;
    public ProgressBar progressBar;
    /**
     * Copies of the intent extras set by populateFromIntent; each stays an empty string when its
     * extra is missing.
     */
    public String userFullName = "", userPhone = "", userEmail = "", userAddress = "",userPassword="";
    /**
     * Identify the record to change and are sent as the first two arguments of the update request.
     */
    public String managerId = "",vendorId="";

    /**
     * Despite its name, a click on this view runs the validation and then the update, not an add.
     */
    public TextView addStoreManagerButton;

    public void showToast(String text) {
        Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the progress bar before sending. Arguments go to the API in the order vendorId,
     * managerId, email, password, phone, name, address, status, which differs from this method's
     * parameter order.
     */
    public final void updateStoreManager(String name, String phone, String email, String address,String password) {

        // The update request sends the manager's current status, forwarded from the details screen.
        String managerStatus = getIntent().getStringExtra("user_status");
        ShopApi shopApi = ApiClient.getApi();
        progressBar.setVisibility(View.VISIBLE);

        // The request is subscribed on the io scheduler and its callbacks run on the main thread,
        // which the callbacks need because they touch views and show toasts.
        shopApi.updateStoreManager(vendorId, managerId, email, password, phone, name, address, managerStatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UploadResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Log.e("error", "--subscribed");
            }

            @Override
            public void onNext(UploadResponse modelResult) {
                Log.e("result", "---" + modelResult.success);
                Log.e("msg", "---" + modelResult.message);
                // On success finish() closes the screen, and the progress bar is hidden in either
                // branch.
                if (modelResult.success) {
                    showToast("Store Manager update Successfully");
                    finish();
                } else {
                    // The server's own message is shown and the form stays open so the user can
                    // correct it.
                    showToast(modelResult.message);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("error", "--" + e);
                // The typed values stay in the form, so pressing the button again retries with the
                // same input.
                showToast("Please try again");
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });


    }



    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_manager_edit);
        setupToolbar();
        nameEditText = findViewById(R.id.name_et);
        mobileEditText = findViewById(R.id.mobile_et);
        emailEditText = findViewById(R.id.email_et);
        addressEditText = findViewById(R.id.address_et);
        passwordEditText = findViewById(R.id.pwd_et);
        addStoreManagerButton = findViewById(R.id.add_store_manager_tv);

        progressBar = findViewById(R.id.progress_bar);
        setupToolbar();
        // Must come after the findViewById calls above, since it writes the extras into those edit
        // texts.
        populateFromIntent();
        addStoreManagerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Name, email and address are trimmed, but phone and password are read as typed,
                // so spaces count toward their lengths.
                String name = nameEditText.getText().toString().trim();
                String phone = mobileEditText.getText().toString();
                String email = emailEditText.getText().toString().trim();
                String address = addressEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString();

                // Each rule is checked only after the one before it passes, so just one toast
                // appears. A name needs at least 3 characters: "Al" is rejected, "Ali" passes.
                if (name.length()>2) {

                    // Only the length is checked here: it must be exactly 10, so 9 or 11
                    // characters are rejected.
                    if (phone.length() == 10) {
                        if (isValidEmail(email)) {
                            // More than 3 means at least 4 characters, so "Main" passes and "Elm"
                            // is rejected.
                            if (address.length()>3) {
                                //check password min 8 charset
                                if (password.length()>7) {
                                    // Reached only when all five checks have passed.
                                    updateStoreManager(name, phone, email, address,password);

                                } else {
                                    showToast("Minimum password requires 8 letters");
                                }
                            } else {
                                showToast("Enter minimum 4 letters in address field");
                            }
                        } else {
                            showToast("Email Id Not Valid");
                        }
                    } else {
                        showToast("Enter 10 digit mobile number");
                    }
                } else {
                    showToast("Name Filed required minimum 3 letters");
                }
            }
        });
    }


    /**
     * Each extra is applied only when it is non-null, so a missing one leaves both the field's
     * default empty string and the laid-out form text unchanged.
     */
    public void populateFromIntent() {
        if (getIntent().getStringExtra("user_fullname") != null) {

            userFullName = getIntent().getStringExtra("user_fullname");
            nameEditText.setText(userFullName);
        }
        if (getIntent().getStringExtra("user_email") != null) {
            userEmail = getIntent().getStringExtra("user_email");
            emailEditText.setText(userEmail);
        }
        if (getIntent().getStringExtra("user_phone") != null) {

            userPhone = getIntent().getStringExtra("user_phone");
            mobileEditText.setText(userPhone);
        }
        if (getIntent().getStringExtra("user_address") != null) {

            userAddress = getIntent().getStringExtra("user_address");
            addressEditText.setText(userAddress);
        }
        if (getIntent().getStringExtra("UserPassword") != null) {

            userPassword = getIntent().getStringExtra("UserPassword");
            passwordEditText.setText(userPassword);
        }
        // The ids are not shown in the form and are kept only for the update request.
        if ((getIntent().getStringExtra("managerId") != null)) {
            managerId = getIntent().getStringExtra("managerId");

        }
        if ((getIntent().getStringExtra("vendor_id") != null)) {
            vendorId = getIntent().getStringExtra("vendor_id");

        }
    }
    public final void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title, colour and back navigation are set only when getSupportActionBar() returns
        // non-null after setSupportActionBar(toolbar).
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp );
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow closes the screen without sending anything.
                    finish();
                }
            });
            getSupportActionBar().setTitle("Update");

        }
    }
}
