/*
 * Shows the vendor's branches in a two-column grid and lets the user choose one, add a new branch
 * or log out. The branch request runs in onCreate when a vendor id is stored. Its result goes to a
 * ShopSelectionObserver built with this activity. setupShopList connects shopList to a ShopAdapter
 * and sets a ShopClickHandler as the adapter's callback. Continue stores selectedBranchId as
 * "branchId" in the "profile" preferences and starts HomeActivity as a fresh task, but only when
 * an id has been chosen. Logout clears those preferences and returns to LoginActivity.
 */
package com.evvarix.grocershop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import app.callback.ShopSelectionObserver;
import app.adapter.ShopAdapter;
import app.model.Branch;

import com.evvarix.grocershop.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ShopSelectionActivity extends AppCompatActivity {


    public RecyclerView shopsRecyclerView;
    public ShopAdapter shopsAdapter;
    public CardView continueLayout;
    public Button continueButton,logoutButton;
    /**
     * Empty means no branch is chosen, and Continue refuses with a toast until it is not empty.
     */
    public String selectedBranchId = "";
    public int selectedPosition;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public TextView newBranchText,messageText;
    public ImageView newBranchImage;
    public ConstraintLayout newBranchLayout;
    public String vendorId = "";
    /**
     * The same list object is handed to the ShopAdapter in setupShopList.
     */
    public ArrayList<Branch> shopList = new ArrayList<>();
    /**
     * Read from the "branchCount" preference, with an empty default.
     */
    public String branchCount="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_selection);
        shopsRecyclerView = findViewById(R.id.shops_details_rv);
        continueLayout = findViewById(R.id.continue_lay);
        continueButton = findViewById(R.id.continue_btn);
        messageText = findViewById(R.id.txt_message);
        newBranchLayout = findViewById(R.id.con_new);
        newBranchImage = findViewById(R.id.new_branch);
        newBranchImage = findViewById(R.id.new_branch_img);
        newBranchText = findViewById(R.id.new_branch_txt);
        logoutButton = findViewById(R.id.btn_logout);

        prefs = getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendorId = prefs.getString("vendor_id", "");
        branchCount =  prefs.getString("branchCount", "");
        Log.e("VendorId", "========== " + vendorId);
        // The request is sent only when a vendor id is stored; otherwise nothing is requested and
        // the grid stays without an adapter.
        if (!vendorId.equalsIgnoreCase("")) {
            ApiClient.getApi().getBranches(vendorId)
                    .subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(new ShopSelectionObserver(this));
        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedBranchId.equalsIgnoreCase("")) {
                    // The branch is saved with apply() under "branchId", the key that
                    // ShopProfileUpdateActivity reads.
                    prefsEditor = getSharedPreferences("profile", Context.MODE_PRIVATE).edit();
                    prefsEditor.putString("branchId", selectedBranchId);
                    prefsEditor.apply();
                    finish();
                    Intent intent = new Intent(ShopSelectionActivity.this, HomeActivity.class);
                    // The clear-task and new-task flags leave HomeActivity alone on a new task, so
                    // back from Home does not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    Toast.makeText(ShopSelectionActivity.this, "Please, select branch", Toast.LENGTH_SHORT).show();
                }
            }
        });

        newBranchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newBranchImage.setBackgroundResource(R.drawable.rect_green_round);
                newBranchText.setBackgroundColor(Color.parseColor("#4CAF50"));
                newBranchText.setTextColor(Color.WHITE);
                // This screen is finished before AddNewBranch starts, so it is not left under it
                // on the back stack.
                finish();
                Intent i = new Intent(ShopSelectionActivity.this,AddNewBranch.class);
                startActivity(i);
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("profile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // clear() removes every key in "profile", including vendor_id and branchId, so
                // screens opened later find empty ids.
                editor.clear();
                editor.apply();
                Intent i = new Intent(ShopSelectionActivity.this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });

    }

    public void setupShopList() {
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(ShopSelectionActivity.this, 2);
        shopsAdapter = new ShopAdapter(ShopSelectionActivity.this,shopList);
        shopsRecyclerView.setLayoutManager(layoutManager);
        shopsRecyclerView.setAdapter(shopsAdapter);
        // The callback is set after the adapter is attached, and the handler keeps a reference to
        // this activity.
        shopsAdapter.callback = new ShopClickHandler(this);
    }

    /**
     * A static nested class, so it holds only the activity passed to it rather than an implicit
     * outer reference.
     */
    public static class ShopClickHandler implements ShopAdapter.ShopSelectionCallback {
        public final ShopSelectionActivity activity;

        ShopClickHandler(ShopSelectionActivity activity) {
            this.activity = activity;
        }
    }

    public void showToast(String msg) {
        // Uses the application context, so the toast does not depend on this activity staying
        // open.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

}
