/*
 * Lets a vendor manage the coupons of the vendor and branch whose ids are stored in the "profile"
 * preferences. loadCoupons fetches the list into couponList and the RecyclerView. The floating
 * button and the edit menu item both open showCouponDialog, whose submit button copies the form
 * into this activity's fields and then calls saveCoupon or updateCoupon. The delete item asks for
 * confirmation and then calls requestDeleteCoupon. Each request runs on the io scheduler and
 * reports on the main thread; on success it clears hasSelection and editPosition and reloads. The
 * edit and delete items appear only while hasSelection is true, and editing reads the coupon at
 * editPosition.
 */
package com.evvarix.grocershop.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import app.adapter.CouponAdapter;
import app.callback.CouponsHolder;
import app.model.ActionResponse;
import app.model.Coupon;
import app.model.CouponListResponse;

import com.evvarix.grocershop.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Coupon list screen for one vendor and branch, read from the "profile" preferences. Add, edit and
 * delete all go through ApiClient.getApi() and reload the whole list when the server reports success.
 */
public class CouponsActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView rv_coupons;
    public FloatingActionButton fbtn_add_coupon;
    public SharedPreferences preferences;
    /**
     * An empty string means the id is not stored, and onCreate then skips loading.
     */
    public String vendor_id = "", branchId = "";
    public CouponAdapter couponAdapter;
    /**
     * loadCoupons replaces this whole list with the server's list; it does not merge into it.
     */
    public ArrayList<Coupon> couponList = new ArrayList<>();
    /**
     * showCouponDialog binds these again each time it runs, so they point at the views of the most
     * recently opened dialog.
     */
    public EditText edt_from_date,edt_to_date,edt_coupon_name,edt_coupon_code,edt_user_restriction,edt_coupon_value;
    public TextView txt_message;
    public RadioButton rbtn_percentage,rbtn_amount;
    public RadioGroup rgrp_discount_type;
    /**
     * Index into couponList, or -1 for none. showCouponDialog calls couponList.get(editPosition)
     * whenever isEditing is true, so it must be a valid index in that case.
     */
    public int editPosition=-1;
    /**
     * hasSelection controls whether the edit and delete menu items are shown. isEditing picks the
     * dialog title, whether the form is prefilled, and whether submit calls updateCoupon or
     * saveCoupon.
     */
    public boolean hasSelection = false,isEditing = false;
    /**
     * The edit dialog prefills from these values, and the request methods send them after a valid
     * submit. For discountType, "1" means percentage, "0" means amount and "" means no type
     * chosen.
     */
    public String couponName, couponCode,fromDate,toDate,discountType="",coupon_value,userRestriction,
            couponId="";
    /**
     * Both date pickers share this one field, and each opening replaces it.
     */
    public DatePickerDialog datePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Coupons");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rv_coupons = findViewById(R.id.rv_coupons);
        preferences = getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendor_id = preferences.getString("vendor_id", "");
        branchId = preferences.getString("branchId","");
        fbtn_add_coupon = findViewById(R.id.fbtn_add_coupon);
        txt_message = findViewById(R.id.txt_message);
        // Both ids must be non-empty to load. Otherwise the list stays empty and txt_message is
        // left untouched.
        if (!vendor_id.equalsIgnoreCase("")){
            if (!branchId.equalsIgnoreCase("")){
                loadCoupons();
            }
        }
        fbtn_add_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isEditing makes the dialog open blank in add mode even while a coupon
                // is selected.
                isEditing = false;
                showCouponDialog();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.coupon_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs again after each invalidateOptionsMenu, which loadCoupons calls, so the items
        // follow hasSelection after every reload.
        if(hasSelection) {
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_delete).setVisible(true);
        } else {
            menu.findItem(R.id.action_edit).setVisible(false);
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
           case R.id.action_edit:
                // Setting the flag before showCouponDialog makes the dialog prefill from the
                // selected coupon's values and send updateCoupon on submit.
                isEditing = true;
                showCouponDialog();
                break;
            case R.id.action_delete:
                final AlertDialog.Builder alert = new AlertDialog.Builder(this,R.style.AlertDialogStyle);
                alert.setMessage("Are you sure want to delete?");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDeleteCoupon();

                    }
                });
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Because the dialog is not cancelable, back or an outside tap cannot dismiss it;
                // only Yes or No closes it.
                alert.setCancelable(false);
                alert.show();
                break;

            case android.R.id.home:
                finish();
                // The activity finishes first and then starts HomeActivity, so this screen is not
                // left behind it on the back stack.
                startActivity(new Intent(this, HomeActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    public final void showCouponDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back cannot close this dialog. Only img_close, or a successful save or update, dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_coupon_dialog);
        final LinearLayout ln_coupon_value = dialog.findViewById(R.id.ln_coupon_value);
        final CardView cv_coupon_value = dialog.findViewById(R.id.cv_coupon_value);
        final TextView txt_coupon_value = dialog.findViewById(R.id.txt_coupon_value);
        TextView txt = dialog.findViewById(R.id.txt);
        if (isEditing){
            txt.setText("Edit Coupon");
        }else{
            txt.setText("Add Coupon");
        }
        edt_coupon_name = dialog.findViewById(R.id.edt_coupon_name);
        edt_coupon_code = dialog.findViewById(R.id.edt_coupon_code);
        edt_from_date = dialog.findViewById(R.id.edt_from_date);
        edt_to_date = dialog.findViewById(R.id.edt_to_date);
        rgrp_discount_type = dialog.findViewById(R.id.rgrp_discount_type);
        rbtn_percentage = dialog.findViewById(R.id.rbtn_percentage);
        rbtn_amount = dialog.findViewById(R.id.rbtn_amount);
        edt_user_restriction = dialog.findViewById(R.id.edt_user_restriction);
        edt_coupon_value = dialog.findViewById(R.id.edt_coupon_value);
        // Making the date fields non-focusable means a tap reaches the click listener and opens a
        // picker instead of a keyboard, so their text comes only from the pickers.
        edt_from_date.setFocusable(false);
        edt_to_date.setFocusable(false);
        edt_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromDatePickerDialog();
            }
        });
        edt_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToDatePickerDialog();
            }
        });
        // This listener is registered before the edit prefill below, so the setChecked calls there
        // fire it. That sets discountType again and reveals the coupon value section.
        rgrp_discount_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_percentage){
                    discountType = "1";
                    ln_coupon_value.setVisibility(View.VISIBLE);
                    cv_coupon_value.setVisibility(View.VISIBLE);
                    edt_coupon_value.setHint("percentage");
                }else if(checkedId == R.id.rbtn_amount){
                    discountType = "0";
                    ln_coupon_value.setVisibility(View.VISIBLE);
                    cv_coupon_value.setVisibility(View.VISIBLE);
                    edt_coupon_value.setHint("amount");
                }else{
                    discountType = "";
                }
            }
        });
        Button btn_add_coupon = dialog.findViewById(R.id.btn_add_coupon);
        // An earlier dialog's radio may have changed discountType, so each dialog starts from the
        // selected coupon's type when editing and from none when adding.
        discountType = isEditing ? couponList.get(editPosition).getDiscountType() : "";
        if (isEditing){
            edt_coupon_name.setText(couponName);
            edt_coupon_code.setText(couponCode);
            edt_from_date.setText(fromDate);
            edt_to_date.setText(toDate);
            edt_user_restriction.setText(userRestriction);
            edt_coupon_value.setText(coupon_value);
            // If the stored type is neither "1" nor "0", a toast names it and no radio button is
            // checked.
            if (discountType.equalsIgnoreCase("1")){
                rbtn_percentage.setChecked(true);
            }else if (discountType.equalsIgnoreCase("0")){
                rbtn_amount.setChecked(true);
            }else{
                Toast.makeText(this, "There is no discount type like this "+discountType, Toast.LENGTH_SHORT).show();
            }
            btn_add_coupon.setText("Update");
        }
        btn_add_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first empty field gets an error on each
                // tap. For example, with the name filled and the code empty, only the code field
                // is marked.
                if (edt_coupon_name.getText().toString().equalsIgnoreCase("")){
                    edt_coupon_name.setError("Required");
                }else if(edt_coupon_code.getText().toString().equalsIgnoreCase("")){
                    edt_coupon_code.setError("Required");
                }else if (edt_from_date.getText().toString().equalsIgnoreCase("")){
                    edt_from_date.setError("Required");
                }else if (edt_to_date.getText().toString().equalsIgnoreCase("")){
                    edt_to_date.setError("Required");
                }else if (edt_user_restriction.getText().toString().equalsIgnoreCase("")){
                    edt_user_restriction.setError("Required");
                }else if (edt_coupon_value.getText().toString().equalsIgnoreCase("")){
                    edt_coupon_value.setError("Required");
                }else if (discountType.equalsIgnoreCase("")) {
                    Toast.makeText(CouponsActivity.this, "Please select coupon type", Toast.LENGTH_SHORT).show();
                }else {
                    // The values are copied into fields because saveCoupon and updateCoupon read
                    // these fields, not the views.
                    couponName = edt_coupon_name.getText().toString();
                    couponCode = edt_coupon_code.getText().toString();
                    fromDate = edt_from_date.getText().toString();
                    toDate = edt_to_date.getText().toString();
                    userRestriction = edt_user_restriction.getText().toString();
                    coupon_value = edt_coupon_value.getText().toString();
                    if (isEditing){
                        updateCoupon(dialog);
                    }else{
                        saveCoupon(dialog);
                    }
                }
            }
        });
        ImageView img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public final void loadCoupons(){
        // The Observable is raw, so each onNext receives an Object and casts it to the expected
        // response type.
        Observable observable = ApiClient.getApi().listCoupons(vendor_id,branchId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        CouponListResponse result = (CouponListResponse) o;
                        Log.e("result","---"+result.getSuccess());
                        Log.e("msg","---"+result.getMessage());
                        // Both a true success flag and a non-empty list are required. A successful
                        // reply with no coupons falls to the else branch and shows the server
                        // message.
                        if (result.getSuccess() && result.data.size() > 0){
                            // The list is replaced, not merged.
                            couponList = (ArrayList<Coupon>) result.data;
                            if (couponList.size()>0){
                                txt_message.setVisibility(View.GONE);
                                // The adapter is created once and reused. Later reloads hand it
                                // the new list and editPosition, which is -1 after any successful
                                // save, update or delete.
                                if (couponAdapter != null){
                                    couponAdapter.setCoupons(couponList, editPosition);
                                    invalidateOptionsMenu();
                                }else{
                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CouponsActivity.this, LinearLayoutManager.VERTICAL, false);
                                    couponAdapter = new CouponAdapter(CouponsActivity.this,couponList,editPosition);
                                    rv_coupons.setLayoutManager(layoutManager);
                                    rv_coupons.setAdapter(couponAdapter);
                                    couponAdapter.listener = new CouponsHolder(CouponsActivity.this);
                                }
                            }
                        }else{
                            // No coupons left: clear the rows and show the server's message.
                            if (couponAdapter != null) couponAdapter.setCoupons(new ArrayList<Coupon>(), -1);
                            invalidateOptionsMenu();
                            txt_message.setVisibility(View.VISIBLE);
                            txt_message.setText(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error","--"+e);
                        txt_message.setVisibility(View.VISIBLE);
                        txt_message.setText("Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--"+"subscribed");
                    }
                });
    }

    public final void showFromDatePickerDialog(){
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, R.style.DateTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1, and no parts are zero-padded.
                // For example, year Y, month index 2 and day 5 give "Y-3-5".
                edt_from_date.setText(year+"-"+(month+1)+"-"+dayOfMonth);
            }
        },year,month,day);
        datePickerDialog.show();
    }

    /**
     * This works like showFromDatePickerDialog but writes to edt_to_date. Both pickers open on
     * today's date.
     */
    public final void showToDatePickerDialog(){
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, R.style.DateTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                edt_to_date.setText(year+"-"+(month+1)+"-"+dayOfMonth);
            }
        },year,month,day);
        datePickerDialog.show();
    }

    /**
     * Sends a new coupon. A success clears any selection, because the submit has overwritten the
     * selected coupon's values that the edit dialog prefills from.
     */
    public final void saveCoupon(final Dialog dialog){
        // The request is built from the fields filled by the dialog's submit handler; discountType
        // comes from the radio listener.
        Observable observable = ApiClient.getApi().addCoupon(vendor_id,branchId,couponName,couponCode,fromDate,toDate,discountType,coupon_value,userRestriction);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        ActionResponse result = (ActionResponse) o;
                        Log.e("result","---"+result.success);
                        Log.e("msg","---"+result.message);
                        if (result.success){
                            // The dialog is dismissed only on success. On failure or error it
                            // stays open with its entries, so the user can retry.
                            dialog.dismiss();
                            hasSelection = false;
                            // The reset happens before loadCoupons, so the reload passes -1 to the
                            // adapter.
                            editPosition = -1;
                            loadCoupons();
                            showToast(result.message);
                        }else{
                            showToast(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error","--"+e);
                        showToast("Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--"+"subscribed");
                    }
                });
    }
    /**
     * Deletes the coupon identified by couponId. It runs from the confirmation dialog, which has
     * already closed, so there is no dialog to dismiss here; success clears the selection and
     * reloads.
     */
    public final void requestDeleteCoupon() {
        Observable observable = ApiClient.getApi().deleteCoupon(vendor_id,branchId,couponId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        ActionResponse result = (ActionResponse) o;
                        Log.e("result","---"+result.success);
                        Log.e("msg","---"+result.message);
                        if (result.success){
                            hasSelection = false;
                            editPosition = -1;
                            loadCoupons();
                            showToast(result.message);
                        }else{
                            showToast(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error","--"+e);
                        showToast("Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--"+"subscribed");
                    }
                });
    }
    /**
     * Sends the edited values together with couponId. Success dismisses the dialog, clears the
     * selection and reloads the list; failure leaves the dialog open.
     */
    public final void updateCoupon(final Dialog dialog){
        Observable observable = ApiClient.getApi().editCoupon(vendor_id,branchId,couponId,couponName,couponCode,fromDate,toDate,discountType,coupon_value,userRestriction);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        ActionResponse result = (ActionResponse) o;
                        Log.e("result","---"+result.success);
                        Log.e("msg","---"+result.message);
                        if (result.success){
                            dialog.dismiss();
                            hasSelection = false;
                            editPosition = -1;
                            loadCoupons();
                            showToast(result.message);
                        }else{
                            showToast(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error","--"+e);
                        showToast("Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--"+"subscribed");
                    }
                });
    }
    /**
     * Shows a short toast tied to this activity.
     */
    public final void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
