/*
 * Runs the store owner's home screen, a grid of cards that each open another screen, and it also
 * handles logout and app update prompts. onCreate reads vendor_id and branchId from the "profile"
 * preferences. When a branch is saved, it requests today's orders and hands the result to
 * StoreHomeSubscriber. It also registers itself as the update listener, so ForceUpdateChecker
 * results arrive in onUpdate. That method decides between a forced dialog and a snoozable one. The
 * snooze expiry lives in the same "profile" preferences that logout clears, so logging out also
 * ends any snooze.
 */
package com.evvarix.grocershop.activity.Store;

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

import app.listeners.store.StoreHomeSubscriber;
import app.model.OrderStatusCounts;
import app.update.ForceUpdateChecker;

import app.network.ApiClient;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.activity.LoginActivity;
import com.evvarix.grocershop.activity.OrdersActivity;
import com.evvarix.grocershop.activity.StockActivity;
import com.evvarix.grocershop.activity.StoreMangerLstActivity;
import com.evvarix.grocershop.activity.TransactionDetailsActivity;
import com.github.mikephil.charting.charts.PieChart;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class StoreHomeActivity extends AppCompatActivity implements ForceUpdateChecker.UpdateListener {

    /**
     * Static forwarders let code that holds only a StoreHomeActivity reference reach its instance
     * methods.
     */
    public static void showToastFrom(StoreHomeActivity storeHomeActivity, String message) {
        storeHomeActivity.showToast(message);
    }

    /**
     * Forwards to openPlayStore; the message argument is not passed on.
     */
    public static void openStoreFrom(StoreHomeActivity storeHomeActivity, String message) {
        storeHomeActivity.openPlayStore();
    }

    public CardView orderCard, storeManagerCard, logoutCard, profileCard, transactionCard, stockCard;
    public CardView deliveryBoyCard;
    /**
     * Five order status labels; chartColors below also holds five colours.
     */
    public String[] statusNames = {"Confirm", "In Progress", "Delivered", "Cancel", "Pending"};
    public PieChart pieChart;
    public TextView noOrdersText;
    /**
     * Five fixed colours built with Color.rgb, shared by every instance because the array is
     * static.
     */
    public static final int[] chartColors = {
            Color.rgb(240, 98, 146), Color.rgb(124, 77, 255), Color.rgb(249, 168, 37),
            Color.rgb(67, 160, 71), Color.rgb(229, 57, 53)
    };
    public SharedPreferences prefs;
    /**
     * Both start empty and are filled from preferences in onCreate. An empty branchId skips the
     * orders request.
     */
    public String vendorId = "", branchId = "";
    public ArrayList<OrderStatusCounts> orders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_home);
        //PieChart
        pieChart = findViewById(R.id.pie_chart);

        // The "profile" file is the shared store of login data for these screens: vendor_id,
        // branchId and the update snooze expiry.
        prefs = getSharedPreferences("profile", MODE_PRIVATE);
        vendorId = prefs.getString("vendor_id", "");
        branchId = prefs.getString("branchId", "");
        logoutCard = findViewById(R.id.logout_cv);
        orderCard = findViewById(R.id.order_lay);
        transactionCard = findViewById(R.id.transaction_lay);
        profileCard = findViewById(R.id.profile_lay);
        storeManagerCard = findViewById(R.id.store_manager_lay);
        stockCard = findViewById(R.id.stock_lay);
        deliveryBoyCard = findViewById(R.id.delivery_boy_lay);

        noOrdersText = findViewById(R.id.txt_no_orders_today);
        // Each card only starts its target screen and leaves this one on the back stack, so
        // pressing back returns here.
        orderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreHomeActivity.this, OrdersActivity.class);
                startActivity(intent);

            }
        });
        transactionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreHomeActivity.this, TransactionDetailsActivity.class);
                startActivity(intent);

            }
        });
        profileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreHomeActivity.this, StoreProfileActivity.class);
                startActivity(intent);

            }
        });
        storeManagerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreHomeActivity.this, StoreMangerLstActivity.class);
                startActivity(intent);
            }
        });

        stockCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreHomeActivity.this, StockActivity.class);
                startActivity(intent);
            }
        });

        deliveryBoyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreHomeActivity.this, StoreViewDeliveryBoyLstActivity.class);
                startActivity(intent);
            }
        });

        Log.e("BranchId", "=========== " + branchId);

        // The request depends only on branchId; vendorId is sent even when it is empty.
        // Subscribing on io() and observing on mainThread() lets the subscriber touch views.
        if (!branchId.equalsIgnoreCase("")) {
            ApiClient.getApi()
                    .getTodayOrders(vendorId, branchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StoreHomeSubscriber(this));
        }

        logoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is not immediate; the dialog must be confirmed first.
                showLogoutDialog();
            }
        });

        // The listener is assigned before build(), so the built checker already holds it when
        // results come back to onUpdate.
        ForceUpdateChecker.ForceUpdateBuilder updateChecker = ForceUpdateChecker.builder(this);
        updateChecker.listener = this;
        updateChecker.build();

    }

    public void showLogoutDialog() {

        // Not cancelable, so back or an outside tap cannot close it; only Cancel or Log Out can.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure want to Log Out?");
        builder.setCancelable(false);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Log Out runs logout, which clears preferences and replaces this screen with the
                // login screen.
                logout();
            }
        });
        builder.create().show();
    }

    @Override
    public void onUpdate(String message, boolean forceUpdate) {

        Log.e("remote", "---" + forceUpdate);
        String dialogMessage;
        if (!forceUpdate) {
            dialogMessage = "Download Latest version from play store.";
        } else {
            dialogMessage = "Please, update app to new version to continue.";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(StoreHomeActivity.this);
        String dialogTitle = forceUpdate ? "Update needed" : "New version available";
        builder.setTitle(dialogTitle);
        builder.setMessage(dialogMessage);
        // Non-cancelable, so a forced update can be left only through Update or Exit.
        builder.setCancelable(false);

        String positiveText = "Update";
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Update opens the store listing; the dialog stays up until that screen
                        // takes over.
                        openStoreFrom(StoreHomeActivity.this, message);
                    }
                });

        String negativeText = forceUpdate ? "Exit" : "No, Thanks";
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit closes only this activity. No, Thanks dismisses the dialog and
                        // writes a new snooze expiry.
                        if (forceUpdate) {
                            finish();
                        } else {
                            dialog.dismiss();
                            snoozeUpdateDialog();
                        }
                    }
                });

        AlertDialog alertDialog = builder.create();

        // Do not show a non-forced update dialog while it is snoozed
        if (!forceUpdate && !shouldShowUpdateDialog()) {
            return;
        }

        // Show alert dialog
        alertDialog.show();
    }

    /**
     * Final, and used by showToastFrom, so outside code shows a short toast with this activity as
     * context.
     */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores now + 2400 minutes as an absolute time. That is 40 hours, or 144,000,000 ms. Example:
     * a snooze at t ms stores t + 144000000. A later snooze overwrites the expiry instead of
     * adding to it.
     */
    public void snoozeUpdateDialog() {

        // Get and edit shared preferences
        SharedPreferences.Editor editor = getSharedPreferences("profile", MODE_PRIVATE)
                .edit();

        // Snooze update dialog
        long now = System.currentTimeMillis();
        long snoozeDuration = TimeUnit.MINUTES.toMillis(2400);
        long expiry = now + snoozeDuration;
        editor.putLong("updateDialogShowTimeExpiry", expiry);

        // Apply editor
        editor.apply();
    }

    /**
     * Returns true when no snooze was ever stored, since -1 is the default, or when the stored
     * expiry has been reached. An expiry equal to the current time counts as expired.
     */
    public boolean shouldShowUpdateDialog() {

        // Get shared preferences
        SharedPreferences preferences = getSharedPreferences("profile", MODE_PRIVATE);

        // Keep showing the update dialog if it is not snoozed
        long expiry = preferences.getLong("updateDialogShowTimeExpiry", -1);
        if (expiry == -1 || expiry <= System.currentTimeMillis()) {
            return true;
        }

        return false;
    }

    /**
     * Clears every key in "profile", not just the login ones. That includes vendor_id, branchId
     * and the update snooze.
     */
    public void logout() {
        // delete shared preferences
        SharedPreferences.Editor editor = getSharedPreferences("profile", MODE_PRIVATE).edit();
        editor.clear();
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The login screen started next already sees the cleared values.
        editor.apply();

        // go back to the login screen
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK, which takes effect with NEW_TASK, leaves no signed-in screen behind the
        // login. finish() below removes this screen in any case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    /**
     * Tries the market: URI first, which opens the Play Store app. If no app can handle it,
     * ActivityNotFoundException is caught and the same listing opens as an https page in a
     * browser.
     */
    public final void openPlayStore() {
        try {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.evvarix.grocmartshop")
                    )
            );
        } catch (ActivityNotFoundException ae) {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + "com.evvarix.grocmartshop")
                    )
            );
        }
    }


}
