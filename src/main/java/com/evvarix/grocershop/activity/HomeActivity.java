/*
 * Shows a shop's home dashboard: it reads vendor, branch and user type from the "profile"
 * preferences, sends the user to shop selection when no branch is stored, and wires each card to
 * its screen. On creation it starts the force-update check with this activity as listener, so
 * onUpdate later chooses between a blocking update dialog and an optional one that
 * postponeUpdateDialog can snooze. Today's orders are fetched off the main thread and delivered to
 * HomeObserver on the main thread. Logout clears the whole preference file, which also removes the
 * snooze time that shouldShowUpdateDialog reads.
 */
package com.evvarix.grocershop.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.network.ApiClient;

import app.callback.HomeObserver;
import app.model.OrderStatusCounts;
import app.update.ForceUpdateChecker;

import com.evvarix.grocershop.R;
import com.github.mikephil.charting.charts.PieChart;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends AppCompatActivity implements ForceUpdateChecker.UpdateListener {
    @Override
    public void onUpdate(final String version, final boolean forceUpdate) {
        Log.e("remote","---"+forceUpdate);
        String message;
        String title;
        String negativeText;

        if (forceUpdate) {
            message = "Please, update app to new version to continue.";
            title = "Update needed";
            negativeText = "Exit";
        } else {
            message = "Download Latest version from play store.";
            title = "New version available";
            negativeText = "No, Thanks";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle(title);
        // Not cancelable, so back or an outside tap cannot close the dialog; only one of its two
        // buttons can.
        builder.setCancelable(false);
        builder.setMessage(message);

        DialogInterface.OnClickListener updateClickListener =
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPlayStoreFor(HomeActivity.this,version);
            }
        };

        builder.setPositiveButton("Update", updateClickListener);

        DialogInterface.OnClickListener laterClickListener =
            new DialogInterface.OnClickListener() {
                        @Override
                public void onClick(DialogInterface dialog, int which) {
                    // forceUpdate is the enclosing method's final parameter, so each dialog keeps
                    // the mode it was built with.
                    if (forceUpdate) {
                        finish();
                    } else {
                        dialog.dismiss();
                        postponeUpdateDialog();
                    }
                }
            };
        builder.setNegativeButton(negativeText, laterClickListener);
        Dialog dialog = builder.create();
        // A forced dialog is shown every time; an optional one is shown only once any earlier
        // snooze has run out.
        if(forceUpdate){
            dialog.show();
        }else{
          if (shouldShowUpdateDialog()) {
                dialog.show();
          }
        }
    }

    public SharedPreferences prefs;
    public String vendorId = "";
    public String branchId = "";
    public CardView orderCard, transactionCard, profileCard, storeManagerCard;
    public CardView stockCard, deliveryBoyCard, productsCard, logoutCard, couponCard,locationCard;
    public PieChart pieChart;
    /**
     * Five colors, the same count as orderStatuses below.
     */
    public static final int[] chartColors =  {Color.rgb(240,98,146), Color.rgb(124,77,255),
            Color.rgb(249,168,37), Color.rgb(67,160,71), Color.rgb(229,57,53)};
    public String[] orderStatuses = {"Confirm", "In Progress", "Delivered", "Cancel", "Pending"};
    public TextView noOrdersText,changeBranchText;
    public ArrayList<OrderStatusCounts> orderCounts = new ArrayList<>();
    public String userType = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        pieChart = findViewById(R.id.pie_chart);
        // Every screen reads vendor_id and branchId from this same "profile" file, and logout
        // wipes all of it.
        prefs = getSharedPreferences("profile", MODE_PRIVATE);
        vendorId = prefs.getString("vendor_id", "");
        branchId = prefs.getString("branchId", "");
        changeBranchText = findViewById(R.id.txt_change_branch);
        locationCard = findViewById(R.id.cv_location);
        userType = prefs.getString("user_type", "");
        // With no stored branch the screen closes itself and opens shop selection. finish() does
        // not return early, so the rest of onCreate still runs. Only the orders request below is
        // skipped, since it needs a non-empty branchId.
        if(branchId.equalsIgnoreCase("")) {
            finish();
            startActivity(new Intent(this, ShopSelectionActivity.class));
        }
        logoutCard = findViewById(R.id.logout_cv);
        noOrdersText = findViewById(R.id.txt_no_orders_today);
        orderCard = findViewById(R.id.order_lay);
        CircleImageView shopImage = findViewById(R.id.img_shop_pic);
        transactionCard = findViewById(R.id.transaction_lay);
        profileCard = findViewById(R.id.profile_lay);
        storeManagerCard = findViewById(R.id.store_manager_lay);
        stockCard = findViewById(R.id.stock_lay);
        deliveryBoyCard = findViewById(R.id.delivery_boy_lay);
        productsCard = findViewById(R.id.products_cv_lay);
        couponCard = findViewById(R.id.coupon_lay);

        // A "branch" user type hides the change-branch link; any other value, including an empty
        // one, leaves it as laid out.
        if(!userType.equalsIgnoreCase("")){
            if(userType.equalsIgnoreCase("branch")){
                changeBranchText.setVisibility(View.GONE);
            }
        }



        orderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, OrdersActivity.class);
                startActivity(intent);
            }
        });

        transactionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, TransactionDetailsActivity.class);
                startActivity(intent);
            }
        });

        profileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, ProfileActivity.class);
                startActivity(intent);
            }
        });

        storeManagerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, StoreMangerLstActivity.class);
                startActivity(intent);
            }
        });

        stockCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, StockActivity.class);
                startActivity(intent);
            }
        });

        deliveryBoyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, DeliveryBoyLstActivity.class);
                startActivity(intent);
            }
        });

        productsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, CategoryActivity.class);
                startActivity(intent);
            }
        });

        couponCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, CouponsActivity.class);
                startActivity(intent);
            }
                
        });
        logoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutDialog();
            }
        });

        // The listener must be set before build() so the check result reaches onUpdate.
        ForceUpdateChecker.ForceUpdateBuilder builder = ForceUpdateChecker.builder(this);
        builder.listener = this;
        builder.build();


        // Both ids must be non-empty before asking for today's orders. The call runs on the io
        // scheduler, and HomeObserver receives the result on the main thread, so it may touch
        // views.
        if (!vendorId.equalsIgnoreCase("") && !branchId.equalsIgnoreCase("")) {
            ApiClient.getApi().getTodayOrders(vendorId,branchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HomeObserver(HomeActivity.this));
        }
        changeBranchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is finished before shop selection opens, so pressing back there does
                // not return to the old branch's dashboard.
                finish();
                Intent intent = new Intent(HomeActivity.this, ShopSelectionActivity.class);
                startActivity(intent);
            }
        });
        locationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this,LocationsActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Non-cancelable confirm dialog: "Cancel" only closes it, and "Log Out" calls logout().
     */
    public void showLogoutDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure want to Log Out?");
        builder.setCancelable(false);

        DialogInterface.OnClickListener cancelClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
        builder.setNegativeButton("Cancel", cancelClickListener);



        DialogInterface.OnClickListener logoutClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                };

        builder.setPositiveButton("Log Out", logoutClickListener);

        Dialog dialog = builder.create();
        dialog.show();
    }

    public final void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the time until which the optional update dialog stays hidden. 2400 minutes is
     * 144,000,000 ms, so a dialog declined now is suppressed for 40 hours. The key sits in the
     * "profile" file, so logout() clears it as well.
     */
    public void postponeUpdateDialog() {

        SharedPreferences.Editor sPEditor = getSharedPreferences("profile", MODE_PRIVATE).edit();
        sPEditor.putLong("updateDialogShowTimeExpiry", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(2400L));
        sPEditor.apply();
    }
    public void logout() {
        // clear() drops every key in "profile", including vendor_id, branchId and the update
        // snooze; apply() writes the change to disk asynchronously.
        SharedPreferences.Editor sPEditor = getSharedPreferences("profile", MODE_PRIVATE).edit();
        sPEditor.clear();
        sPEditor.apply();
        Intent intent = new Intent(this,LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK starts login in a fresh task, so back cannot return to
        // any screen of the logged-out session.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
    /**
     * Opens the store app through the market: scheme. If no app handles that scheme, the same
     * listing opens as a web URL instead.
     */
    public final void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.grocershop")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.grocershop")));
        }
    }
    /**
     * -1 is the default when no snooze was ever saved, so the dialog shows. Otherwise it shows
     * once the stored expiry is at or before the current time. Example: after a decline at time T,
     * this returns false until T plus 40 hours.
     */
    public boolean shouldShowUpdateDialog() {
        SharedPreferences prefs = getSharedPreferences("profile", MODE_PRIVATE);
        long updateDialogShowTimeExpiry = prefs.getLong("updateDialogShowTimeExpiry", -1);
        return updateDialogShowTimeExpiry == -1 || updateDialogShowTimeExpiry <= System.currentTimeMillis();
    }

    /**
     * Static entry used by the update dialog's button; it delegates to openPlayStore on the given
     * activity.
     */
    public static void openPlayStoreFor(HomeActivity activity,String version) {
        activity.openPlayStore();
    }

    /**
     * Static helper that shows a short toast on the given HomeActivity, for callers that hold only
     * a reference to it.
     */
    public static void showToastFor(HomeActivity activity,String msg) {
        activity.showToast(msg);
    }
}
