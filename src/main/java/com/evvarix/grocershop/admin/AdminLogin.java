/*
 * Shows the activity_admin_login layout and does nothing more; no input handling or listeners are
 * attached here.
 */
package com.evvarix.grocershop.admin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvarix.grocershop.R;

public class AdminLogin extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_login);
    }
}
