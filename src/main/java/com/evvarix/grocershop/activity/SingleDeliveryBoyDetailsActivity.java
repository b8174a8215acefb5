/*
 * Runs a form that adds a delivery boy or edits an existing one. The intent extra "operation"
 * picks the mode: if it equals "update" in any case, loadUpdateData fills the fields from intent
 * extras and submitting calls updateDeliveryBoy with the stored userId. Otherwise submitting calls
 * addDeliveryBoy. The status switch, statusValue and the form fields feed the single API call made
 * by updateDeliveryBoy. The two photo slots share one picker: pickSlot records which slot the
 * dialog was opened for, and onActivityResult routes the picked file into that slot's preview. The
 * API calls carry only the text fields and the status, so picked photos appear only in the
 * previews.
 */
package com.evvarix.grocershop.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.shop.api.ShopApi;
import app.callback.DeliveryBoyDetailsFinishClickListener;
import app.model.BasicResponse;
import app.network.ApiClient;
import com.squareup.picasso.Picasso;

import com.evvarix.grocershop.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class SingleDeliveryBoyDetailsActivity extends AppCompatActivity {
    public ImageView imageOneView,imageTwoView;
    public CardView imageOneLayout,imageTwoLayout;
    public LinearLayout instructorOneLayout,instructorTwoLayout;
    /**
     * Holds "1" or "2" and is set just before each showPhotoDialog call. onActivityResult reads
     * it, and any value other than "1", including the initial empty string, is treated as slot
     * two.
     */
    public String pickSlot="";
    public SharedPreferences prefs;

    public EasyImage imagePicker;
    public EditText nameEt,mobileEt,addressEt;
    public TextView updateButton;
    public ProgressBar progressBar;
    /**
     * statusValue is always "on" or "off" and is sent as the status argument of both API calls.
     * userId is filled only in update mode, and only updateDeliveryBoy passes it; addDeliveryBoy
     * does not take it.
     */
    public String statusValue="off", userId="",vendorId="",branchId="",userEmail="";
    public TextView statusText;
    public Switch statusSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_delivery_boy_details);
        imageOneLayout = findViewById(R.id.image_one_lay);
        imageOneView = findViewById(R.id.image_one_iv);
        imageTwoLayout = findViewById(R.id.image_two_lay);
        imageTwoView = findViewById(R.id.image_two_iv);
        instructorOneLayout=findViewById(R.id.instructor_one_lay);
        instructorTwoLayout=findViewById(R.id.instructor_two_lay);
        prefs=getSharedPreferences("profile",MODE_PRIVATE);
        branchId=prefs.getString("branchId","");
        // An email extra on the intent takes priority; without one, the email saved in the
        // "profile" preferences is used. The result is the email argument for both the add and
        // update calls.
        userEmail=getIntent().getStringExtra("user_email")==null?prefs.getString("user_email",""):getIntent().getStringExtra("user_email");
        nameEt = findViewById(R.id.name_et);
        mobileEt = findViewById(R.id.mobile_et);
        addressEt = findViewById(R.id.address_et);
        statusText=findViewById(R.id.status_tv);
        statusSwitch=findViewById(R.id.status_switch);
        updateButton = findViewById(R.id.update_d_boy_tv);
        progressBar =findViewById(R.id.progress_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new DeliveryBoyDetailsFinishClickListener(this));
            getSupportActionBar().setTitle("Delivery Boy");
        }
        // The listener is registered before loadUpdateData runs, so that method's setChecked calls
        // can also pass through here. Both paths set the same statusValue, so the outcome matches.
        // The listener changes only statusValue and leaves statusText as it is.
        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    statusValue="on";
                } else {
                    statusValue="off";
                }
            }
        });
        // In update mode, loadUpdateData on the next lines replaces this value with the intent's
        // "vendor_id" extra. That makes the order matter: moving this line below loadUpdateData
        // would make the preferences value win in both modes.
        vendorId=getSharedPreferences("profile",MODE_PRIVATE).getString("vendor_id","");
        // This is the add-mode label; loadUpdateData switches it to "Update" when editing.
        updateButton.setText("Add");
        loadUpdateData();
        // Image picker shared by both photo slots
        EasyImage.Builder builder = new EasyImage.Builder(this);
        builder.setChooserTitle("Pick media");
        builder.setCopyImagesToPublicGalleryFolder(false);
        builder.setFolderName("DirectMan");

        imagePicker = builder.build();
        // Permissions are requested on every tap. The photo dialog opens whatever the report
        // contains, and Take Photo then needs the camera permission; only the rationale path
        // stops, and it also closes the screen.
        instructorOneLayout.setOnClickListener(v -> {
            Dexter.withActivity(this)
                    .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            pickSlot="1";
                            showPhotoDialog();
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            Toast.makeText(SingleDeliveryBoyDetailsActivity.this, "can't able to choose image", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }).check();
        });
        // Once a photo has been picked, this card replaces the instruction layout. Later taps on
        // it reopen the dialog for the same slot without a new permission request.
        imageOneLayout.setOnClickListener(v -> {
            pickSlot="1";
            showPhotoDialog();
        });
        instructorTwoLayout.setOnClickListener(v -> {
            Dexter.withActivity(this)
                    .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            pickSlot="2";
                            showPhotoDialog();
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            Toast.makeText(SingleDeliveryBoyDetailsActivity.this, "can't able to choose image", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }).check();
        });
        imageTwoLayout.setOnClickListener(v -> {
            pickSlot="2";
            showPhotoDialog();
        });
        // Checks run in order and only the first failure is shown. The name must be over 2
        // characters after trimming, so "ab" fails and "abc" passes. The mobile must be exactly 10
        // characters and is not trimmed, so spaces count. The address must be over 8 characters
        // after trimming, that is 9 or more.
        updateButton.setOnClickListener(v -> {
            String name = nameEt.getText().toString().trim();
            String mobile = mobileEt.getText().toString();
            String address = addressEt.getText().toString().trim();

            if (name.length() > 2) {
                if (mobile.length() == 10) {
                    if (address.length() > 8) {
                            updateDeliveryBoy(name,mobile,address);
                    } else {
                        showMessage("Need Address above 8 letters");
                    }
                } else {
                    showMessage("Enter 10 digit mobile number");
                }
            } else {
                showMessage("Name Filed required minimum 3 letters");
            }
        });
    }
    /**
     * Each choice is matched by comparing its label text, so the labels in items and in these
     * checks must stay identical. Take Photo checks the camera permission again at tap time,
     * because the earlier permission request lets the dialog open even when access was refused.
     * Choose from Library opens the gallery with no check here.
     */
    public void showPhotoDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(SingleDeliveryBoyDetailsActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    if (ContextCompat.checkSelfPermission(SingleDeliveryBoyDetailsActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        imagePicker.openCameraForImage(SingleDeliveryBoyDetailsActivity.this); // capture image with camera
                    } else {
                        showMessage("can't able to choose image");
                    }
                } else if (items[item].equals("Choose from Library")) {
                    imagePicker.openGallery(SingleDeliveryBoyDetailsActivity.this); // get image from gallery
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    public void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
    /**
     * The add or update endpoint is chosen by the same "operation" test used in loadUpdateData.
     * The request runs on the IO scheduler and its callbacks run on the main thread, so views can
     * be touched safely in onNext and onError. The progress bar shown here stays visible until one
     * of those two callbacks hides it.
     */
    public  void updateDeliveryBoy(String fullName, String phone,String address){
        ShopApi shopApi = ApiClient.getApi();
        progressBar.setVisibility(View.VISIBLE);
        (getIntent().getStringExtra("operation")!=null&&getIntent().getStringExtra("operation").equalsIgnoreCase("update")
                ? shopApi.updateDeliveryBoy(vendorId,branchId,userId,userEmail,phone,fullName,address,statusValue)
                : shopApi.addDeliveryBoy(vendorId,branchId,userEmail,phone,fullName,address,statusValue))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasicResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error", "--subscribed");
                    }

                    @Override
                    public void onNext(BasicResponse responseBody) {
                        Log.e("result", "---" + responseBody.getSuccess());
                        Log.e("msg", "---" + responseBody.getMessage());
                        // On success the screen closes. The same toast text is shown after both an
                        // add and an update; on failure the server's own message is shown and the
                        // form stays open for another try.
                        if (responseBody.getSuccess()) {
                            showMessage("Delivery boy updated Successfully");
                            finish();
                        } else {
                            showMessage(responseBody.getMessage());
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("error", "--" + t.getMessage());
                        showMessage("Please try again");
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] files, MediaSource error) {
                // Only the first returned file is used. The byte count is divided by 1048576
                // (2^20) to get megabytes. For example, 5,242,880 bytes gives 5.0 and is accepted,
                // while 7,340,032 bytes gives exactly 7.0 and is rejected, because the limit below
                // is a strict less-than.
                double size = files[0].getFile().length();
                // bytes to MB
                size = size / 1048576;
                Log.e("filesize", "--" + size);
                if (size < 7) {
                    // An accepted image is loaded into the matching preview. That slot's card is
                    // then shown in place of its instruction layout.
                    if (pickSlot.equals("1")) {
                        Picasso.get().load(files[0].getFile()).into(imageOneView, null);
                        imageOneLayout.setVisibility(View.VISIBLE);
                        instructorOneLayout.setVisibility(View.GONE);
                    } else {
                        Picasso.get().load(files[0].getFile()).into(imageTwoView, null);
                        imageTwoLayout.setVisibility(View.VISIBLE);
                        instructorTwoLayout.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(SingleDeliveryBoyDetailsActivity.this, "select file lesser than 7MB", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onImagePickerError(Throwable throwable, MediaSource error) {
                throwable.printStackTrace();
                showMessage("can't able to choose image");
            }

            @Override
            public void onCanceled(MediaSource error) {
            }
        });
    }
    /**
     * In add mode this method does nothing. In update mode it copies the extras into the form and
     * into userId and vendorId, which updateDeliveryBoy needs. A user_status of "on", in any case,
     * turns the switch on and shows "Activated"; any other value shows it as off.
     */
    public void loadUpdateData(){
        if (getIntent().getStringExtra("operation")!=null&&getIntent().getStringExtra("operation").equalsIgnoreCase("update")){
            String userName=getIntent().getStringExtra("user_name");
            String userPhone=getIntent().getStringExtra("user_phone");
            getIntent().getStringExtra("user_email");
            userId=getIntent().getStringExtra("user_id");
            vendorId=getIntent().getStringExtra("vendor_id");
            String userStatus=getIntent().getStringExtra("user_status");
            String address=getIntent().getStringExtra("user_address");
            if (userStatus.equalsIgnoreCase("on")){
                statusSwitch.setChecked(true);
                statusValue="on";
                statusText.setText("Activated");
            } else {
                statusSwitch.setChecked(false);
                statusValue="off";
                statusText.setText("Not Activated");
            }
            nameEt.setText(userName);
            mobileEt.setText(userPhone);
            addressEt.setText(address);
            updateButton.setText("Update");
        }
    }
}
