/*
 * Collects the seven store registration fields, checks that each one is filled in, and sends them
 * to the server's registerStore call. The check stops at the first empty field and marks it. Only
 * after every field passes are the texts copied into the String fields and registerUser called.
 * The request runs on an IO thread, and its result comes back on the main thread. A successful
 * response shows the server message, closes this screen and opens LoginActivity; a failed one only
 * shows the message.
 */
package com.evvarix.grocershop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.model.CheckResponse;
import app.network.ApiClient;

import com.evvarix.grocershop.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Input views, bound once in onCreate and read on every click of registerText.
     */
    public EditText
            storeNameEt,
            nameEt,
            emailEt,
            mobileEt,
            passwordEt,
            addressEt,
            branchCountEt;

    /**
     * Snapshots of the input text, taken only after all checks pass; registerUser reads these
     * fields rather than the views, so they must be filled before it is called.
     */
    public String
            storeName,
            name,
            email,
            password,
            mobile,
            branchCount,
            address;

    public TextView
            registerText
            ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        storeNameEt = findViewById(R.id.txt_store_name);
        nameEt = findViewById(R.id.name_et);
        emailEt = findViewById(R.id.email_et);
        mobileEt = findViewById(R.id.mobile_et);
        passwordEt = findViewById(R.id.pwd_et);
        addressEt = findViewById(R.id.txt_address);
        registerText = findViewById(R.id.txt_register);
        branchCountEt = findViewById(R.id.edt_no_of_branches);

        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in screen order and stop at the first empty field, so one click marks
                // at most one error; with both name and email empty, only nameEt is marked. The
                // text is not trimmed, so a field holding only spaces passes.
                if (storeNameEt.getText().toString().equals("")) {
                    storeNameEt.setError("Required");
                } else if (nameEt.getText().toString().equals("")) {
                    nameEt.setError("Required");
                } else  if (emailEt.getText().toString().equals("")) {
                    emailEt.setError("Required");
                } else  if (mobileEt.getText().toString().equals("")) {
                    mobileEt.setError("Required");
                } else  if (passwordEt.getText().toString().equals("")) {
                    passwordEt.setError("Required");
                }else  if (branchCountEt.getText().toString().equals("")) {
                    branchCountEt.setError("Required");
                } else if (addressEt.getText().toString().equals("")) {
                    addressEt.setError("Required");
                } else {

                    storeName =  storeNameEt.getText().toString();
                    name =  nameEt.getText().toString();
                    email =  emailEt.getText().toString();
                    password =  passwordEt.getText().toString();
                    mobile =  mobileEt.getText().toString();
                    address =  addressEt.getText().toString();
                    branchCount =  branchCountEt.getText().toString();
                    registerUser();


                }

            }
        });
    }

    public final void registerUser() {
        // The argument order is store name, email, password, name, mobile, branch count, address,
        // which differs from the order of the fields. Work is subscribed on the IO scheduler and
        // observed on the main thread, so the callbacks below can show toasts and start
        // activities.
        ApiClient.getApi().registerStore(storeName,email,password,name,mobile,branchCount,address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                Log.e("error", "--subscribed");
            }

            @Override
            public void onNext(CheckResponse checkResponse) {
                Log.e("result", "---" + checkResponse.getSuccess());
                Log.e("msg", "---" + checkResponse.message);
                // finish() only schedules the close, so the startActivity call that follows still
                // runs from this activity and opens the login screen.
                if (checkResponse.getSuccess()) {
                    showToast(checkResponse.message);
                    finish();
                      Intent i = new Intent(RegisterActivity.this,LoginActivity.class);
                    startActivity(i);
                } else {
                    showToast(checkResponse.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and parsing failures both arrive here and get the same generic toast;
                // the form keeps its text, so the user can tap again.
                Log.e("error", "--" + e.getMessage());
                showToast("Please try again");
            }

            @Override
            public void onComplete() {

            }

        });

    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly and does nothing else.
        finish();
    }
}
