/*
 * Shows one store manager's details, read from intent extras, in text views and a status switch
 * the user cannot change. loadManagerDetails copies each extra into its field and view only when
 * that extra is present. The edit button closes this screen and opens StoreMangerEditActivity with
 * the same extras passed through unchanged. These include managerId, UserPassword and vendor_id,
 * which this screen itself does not display.
 */
package com.evvarix.grocershop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callback.ManagerFinishClickListener;

import com.evvarix.grocershop.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SingleManagerActivity extends AppCompatActivity {

    public FloatingActionButton editFab;
    public TextView managerNameText, emailText, mobileText, addressText, statusText;
    public Switch statusSwitch;
    /**
     * Each field stays an empty string when its intent extra is missing.
     */
    public String fullName = "", phone = "", email = "", address = "", status = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_manager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setSubtitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new ManagerFinishClickListener(this));
            getSupportActionBar().setTitle("Manger Details");
        }

        editFab = findViewById(R.id.profile_edit_fab);
        managerNameText=findViewById(R.id.store_manger_name_tv);
        emailText=findViewById(R.id.email_tv);
        mobileText=findViewById(R.id.mobile_tv);
        addressText=findViewById(R.id.address_tv);
        statusText=findViewById(R.id.status_tv);
        statusSwitch=findViewById(R.id.status_switch);

        editFab = findViewById(R.id.profile_edit_fab);
        loadManagerDetails();
        // The screen finishes before launching the editor, so going back from the editor does not
        // return to this possibly outdated view. All eight extras are forwarded as received,
        // including nulls for any that are missing.
        editFab.setOnClickListener(v -> {
            finish();
            Intent intent=new Intent(this,StoreMangerEditActivity.class);
            intent.putExtra("user_fullname",getIntent().getStringExtra("user_fullname"));
            intent.putExtra("user_email",getIntent().getStringExtra("user_email"));
            intent.putExtra("user_phone",getIntent().getStringExtra("user_phone"));
            intent.putExtra("user_status",getIntent().getStringExtra("user_status"));
            intent.putExtra("user_address",getIntent().getStringExtra("user_address"));
            intent.putExtra("managerId",getIntent().getStringExtra("managerId"));
            intent.putExtra("UserPassword",getIntent().getStringExtra("UserPassword"));
            intent.putExtra("vendor_id",getIntent().getStringExtra("vendor_id"));
            startActivity(intent);
        });
        // Disabling the switch after loadManagerDetails has set it keeps it as a read-only mirror
        // of user_status.
        statusSwitch.setEnabled(false);
    }
    /**
     * Each view is updated only when its extra is non-null; otherwise the view keeps the text the
     * layout gave it.
     */
    public void loadManagerDetails(){
        if (getIntent().getStringExtra("user_fullname")!=null){
            fullName=getIntent().getStringExtra("user_fullname");
            managerNameText.setText(fullName);
        }
        if (getIntent().getStringExtra("user_email")!=null){
            email=getIntent().getStringExtra("user_email");
            emailText.setText(email);
        }
        if (getIntent().getStringExtra("user_phone")!=null){
            phone=getIntent().getStringExtra("user_phone");
            mobileText.setText(phone);
        }
        if (getIntent().getStringExtra("user_address")!=null){
            address=getIntent().getStringExtra("user_address");
            addressText.setText(address);
        }
        if (getIntent().getStringExtra("user_status")!=null){
            status=getIntent().getStringExtra("user_status");
            // A status of "on", in any case, shows the switch on with "Activated". Any other
            // non-null value shows it off with "Not Activated", and a missing status leaves both
            // views unchanged.
            if (status.equalsIgnoreCase("on")){
                statusSwitch.setChecked(true);
                statusText.setText("Activated");
            }else {
                statusSwitch.setChecked(false);
                statusText.setText("Not Activated");
            }
        }
        if (getIntent().getStringExtra("managerId")!=null){
            getIntent().getStringExtra("managerId");
        }
        if (getIntent().getStringExtra("vendor_id")!=null){
            getIntent().getStringExtra("vendor_id");
        }
    }
}
