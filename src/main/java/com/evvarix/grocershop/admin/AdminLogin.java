package com.evvarix.grocershop.admin;

import android.os.Bundle;

import b.b.k.m;

import com.evvarix.grocershop.R;

/**
 * Only shows the admin login layout; no other behaviour is attached here.
 */
public class AdminLogin extends m {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_login);
    }
}
