/*
 * Manages the delivery locations of the vendor and branch stored in the "profile" preferences: it
 * lists them, and adds, edits or deletes them through the API. One dialog serves both adding and
 * editing, switched by editMode. For an edit, editMode, locationId and the three edit fields must
 * be set before showLocationDialog, so the form is prefilled and the right record is sent. Every
 * successful change calls loadLocations again, so the list is only ever set from a server
 * response. All requests run on the io scheduler, and their results arrive on the main thread.
 */
package com.evvarix.grocershop.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import app.callback.LocationsHolder;
import app.adapter.LocationAdapter;
import app.model.SocietyInfo;
import app.model.SocietyListResponse;
import app.model.DeleteResponse;
import app.model.RemoveResponse;

import com.evvarix.grocershop.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LocationsActivity extends AppCompatActivity {
    public String vendorId = "";
    public SharedPreferences prefs;
    public String branchId = "";
    public TextView emptyMessage;
    public FloatingActionButton addLocationButton;
    public RecyclerView locationsList;
    /**
     * Replaced by the server's list on each successful load rather than appended to.
     */
    public ArrayList<SocietyInfo> locations = new ArrayList<>();
    /**
     * Created on the first non-empty load and reused after that; null until then.
     */
    public LocationAdapter locationsAdapter;
    public Toolbar toolbar;
    public EditText locationInput,deliveryChargeInput;
    public EditText pinCodeInput;
    public Button saveButton;
    /**
     * Hold the form values. They prefill the dialog when editing, and once Save passes validation
     * they are the values sent by addLocation and updateLocation.
     */
    public String editLocation,editPinCode,editDeliveryCharge;
    /**
     * false selects the add path in the dialog; true selects the update path, which also sends
     * locationId.
     */
    public boolean editMode = false;
    /**
     * Id of the location being edited; updateLocation sends it, and it stays empty until set.
     */
    public String locationId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Locations");
        prefs = getSharedPreferences("profile", MODE_PRIVATE);
        vendorId = prefs.getString("vendor_id", "");
        branchId = prefs.getString("branchId", "");
        emptyMessage = findViewById(R.id.txt_message);
        addLocationButton = findViewById(R.id.fbtn_add_location);
        locationsList = findViewById(R.id.rv_locations);

        // Both ids must be non-empty before loading; otherwise the list and the empty message stay
        // as the layout defines them.
        if (!vendorId.equalsIgnoreCase("") && !branchId.equalsIgnoreCase("")) {
           loadLocations();
        }
        addLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so the dialog opens blank in add mode, even after an earlier edit.
                editMode = false;
                showLocationDialog();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the screen; the item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadLocations() {
        ApiClient.getApi().listSocieties(vendorId,branchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error", "--subscribed");
                    }

                    @Override
                    public void onNext(Object o) {
                        SocietyListResponse response = (SocietyListResponse) o;
                        Log.e("result", "---" + response.getSuccess());
                        Log.e("msg", "---" + response.getMessage());
                        // An empty list is handled like a failure: the else branch clears the rows
                        // and shows the server's message instead.
                        if (response.getSuccess() && response.data.size() > 0) {
                            // show the locations in the list
                            locations = (ArrayList<SocietyInfo>) response.data;
                            if (locations.size() > 0) {
                                emptyMessage.setVisibility(View.GONE);
                                // Later loads only swap the data in the existing adapter, keeping
                                // the layout manager and the callback that were set when it was
                                // first created.
                                if(locationsAdapter != null){
                                    locationsAdapter.updateLocations(locations);
                                }else{
                                    // A vertical list that is not reversed.
                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(LocationsActivity.this, LinearLayoutManager.VERTICAL, false);
                                    locationsAdapter = new LocationAdapter(LocationsActivity.this, locations);
                                    locationsList.setLayoutManager(layoutManager);
                                    locationsList.setAdapter(locationsAdapter);
                                    locationsAdapter.updateLocations(locations);
                                    locationsAdapter.callback = new LocationsHolder(LocationsActivity.this);
                                }
                            }

                        } else {
                            // No locations left: clear the rows and show the server's message.
                            if (locationsAdapter != null) locationsAdapter.updateLocations(new ArrayList<SocietyInfo>());
                            emptyMessage.setVisibility(View.VISIBLE);
                            emptyMessage.setText(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error puts the exception's text in the empty
                        // message; rows already shown are left in place.
                        emptyMessage.setVisibility(View.VISIBLE);
                        emptyMessage.setText(e.getMessage());
                        Log.e("error", "--" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final void showLocationDialog(){
        // A new dialog is built on every call, and the input fields are rebound to its views, so
        // they refer to the dialog last shown.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: only the close icon or a successful save dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_location_dialog);
        TextView message = dialog.findViewById(R.id.txt);
        locationInput = dialog.findViewById(R.id.edt_location);
        deliveryChargeInput = dialog.findViewById(R.id.edt_delivery_charge);
        pinCodeInput = dialog.findViewById(R.id.edt_pin_code);
        saveButton = dialog.findViewById(R.id.btn_add_location);
        if(editMode){
            message.setText("Edit Location");
            locationInput.setText(editLocation);
            pinCodeInput.setText(editPinCode);
            deliveryChargeInput.setText(editDeliveryCharge);
            saveButton.setText("Update");
        }else{
            message.setText("Add Location");
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order location, pin code, delivery charge. The first empty
                // field gets the error and nothing is sent. Only an exactly empty string fails, so
                // a value of spaces passes.
                if(locationInput.getText().toString().equals("")){
                    locationInput.setError("Required");
                }else if(pinCodeInput.getText().toString().equals("")){
                    pinCodeInput.setError("Required");
                }else if(deliveryChargeInput.getText().toString().equals("")){
                    deliveryChargeInput.setError("Required");
                }else {
                    // Copied into fields because the request methods read these fields, not the
                    // dialog's views.
                    editLocation = locationInput.getText().toString();
                    editPinCode = pinCodeInput.getText().toString();
                    editDeliveryCharge = deliveryChargeInput.getText().toString();
                    if(editMode){
                        updateLocation(dialog);
                    }else{
                        addLocation(dialog);
                    }
                }
            }
        });
        ImageView closeButton = dialog.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the new location. On success the dialog closes, the list reloads and the server's
     * message is shown. On failure the dialog stays open with its input, so the user can retry.
     */
    public final void addLocation(final Dialog dialog){
        ApiClient.getApi().addSociety(vendorId,branchId,editLocation,editPinCode,editDeliveryCharge)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--subscribed");
                    }

                    @Override
                    public void onNext(Object o) {
                        DeleteResponse response = (DeleteResponse) o;
                        Log.e("result","---"+response.success);
                        Log.e("msg","---"+response.message);
                        if(response.success){
                            dialog.dismiss();
                            loadLocations();
                            showToast(response.message);
                        }else{
                            showToastFor(LocationsActivity.this,response.message);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error shows a fixed retry message; the exception text goes only to
                        // the log.
                        Log.e("error","--"+e.getMessage());
                        showToastFor(LocationsActivity.this,"Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * societyId is sent as given to identify the location to delete. Success reloads the list; failure
     * only shows a toast.
     */
    public void deleteLocation(String societyId){
        ApiClient.getApi().deleteSociety(vendorId,branchId,societyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--subscribed");
                    }

                    @Override
                    public void onNext(Object o) {
                        RemoveResponse response = (RemoveResponse) o;
                        // Unlike add and update, there is no dialog to close and no toast on
                        // success.
                        if(response.success){
                            loadLocations();
                        }else{
                            showToastFor(LocationsActivity.this,response.message);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error","--"+e.getMessage());
                        showToastFor(LocationsActivity.this,"Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void updateLocation(final Dialog dialog){
        // Works like addLocation, but it also sends locationId so the server knows which record to
        // change. If locationId is still empty, the request goes out with an empty id.
        ApiClient.getApi().editSociety(vendorId,branchId,locationId,editLocation,editPinCode,editDeliveryCharge)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--subscribed");
                    }

                    @Override
                    public void onNext(Object o) {
                        DeleteResponse response = (DeleteResponse) o;
                        Log.e("result","---"+response.success);
                        Log.e("msg","---"+response.message);
                        // The dialog stays open on failure, so the entered values can be corrected
                        // and saved again.
                        if(response.success){
                            dialog.dismiss();
                            loadLocations();
                            showToast(response.message);
                        }else{
                            showToastFor(LocationsActivity.this,response.message);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error","--"+e.getMessage());
                        showToastFor(LocationsActivity.this,"Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Short toast on this activity.
     */
    public final void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs showToast on the given activity, for code that holds only an activity reference.
     */
    public static void showToastFor(LocationsActivity activity,String msg){
        activity.showToast(msg);
    }

    /**
     * Reloads the list on the given activity, the same as calling loadLocations on it.
     */
    public static void loadLocationsFor(LocationsActivity activity) {
        activity.loadLocations();
    }

    /**
     * Opens the dialog in whatever editMode the activity holds at that moment; to edit, set
     * editMode, locationId and the edit fields first.
     */
    public static void showLocationDialogFor(LocationsActivity activity) {
        activity.showLocationDialog();
    }
}
