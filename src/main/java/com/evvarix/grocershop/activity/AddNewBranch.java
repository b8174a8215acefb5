/*
 * Screen that registers a new branch for the vendor stored in the "profile" preferences, from five
 * text fields and a picked image. The add button checks each field in order, requires an image and
 * sends a multipart addBranch request, adding the owner's full name from preferences. The result
 * goes to AddNewBranchObserver, which receives this activity. Tapping the branch image runs a
 * permission check, opens a picker intent and shows the chosen file in the same view.
 */
package com.evvarix.grocershop.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.callback.AddNewBranchObserver;
import app.network.ApiClient;
import app.util.DebugUtil;
import app.util.FileUtil;

import com.evvarix.grocershop.R;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddNewBranch extends AppCompatActivity {

    public EditText usernameInput,passwordInput,locationInput,cityInput,mobileInput;
    public TextView addButton;
    public SharedPreferences prefs;
    public ImageView branchImage;
    /**
     * Copied from the inputs only when a submission passes validation.
     */
    public String branchUsername,password,location,city,mobile;
    public File imageFile = null;
    public boolean imageSelected = false;
    /**
     * Read from the "profile" preferences. An empty value blocks the request and shows "Try
     * again!!".
     */
    public String vendorId = "";
    /**
     * Sent as the owner's name with every branch request, and read from the "user_fullname"
     * preference. It is "" when that preference is absent.
     */
    public String ownerName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_branch);

        branchImage = findViewById(R.id.branch_pic);
        addButton = findViewById(R.id.txt_add_branch);
        prefs = getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendorId = prefs.getString("vendor_id","");
        ownerName = prefs.getString("user_fullname", "");

        usernameInput = findViewById(R.id.edt_branch_username);
        passwordInput = findViewById(R.id.edt_branch_password);
        locationInput = findViewById(R.id.edt_branch_location);
        cityInput = findViewById(R.id.edt_branch_city);
        mobileInput = findViewById(R.id.edt_branch_mobile);

        // The image view itself acts as the picker button.
        branchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission()){
                    openImagePicker();
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked top to bottom (username, password, location, city, mobile),
                // and only the first empty one gets the error.
                if (DebugUtil.textEquals(usernameInput, "")){
                    usernameInput.setError("Required");
                }else if (DebugUtil.textEquals(passwordInput, "")){
                    passwordInput.setError("Required");
                }else if (DebugUtil.textEquals(locationInput, "")){
                    locationInput.setError("Required");
                }else if (DebugUtil.textEquals(cityInput, "")){
                    cityInput.setError("Required");
                }else if (DebugUtil.textEquals(mobileInput, "")){
                    mobileInput.setError("Required");
                }else {
                    if (imageSelected){
                        branchUsername = usernameInput.getText().toString();
                        password = passwordInput.getText().toString();
                        location = locationInput.getText().toString();
                        city = cityInput.getText().toString();
                        mobile = mobileInput.getText().toString();

                        if (!vendorId.equalsIgnoreCase("")){

                            // imageFile is set together with imageSelected in onActivityResult, so
                            // it is non-null whenever this point is reached.
                            if (imageFile != null){
                                RequestBody requestImage = RequestBody.create(MediaType.parse("*/*"), imageFile);
                                // This form part is named "image", unlike the "cat_img" part used
                                // for categories.
                                MultipartBody.Part img = MultipartBody.Part.createFormData("image",
                                        imageFile.getName(), requestImage);

                                // The argument order must match the API method's parameters.
                                // Password comes last here, not second as in the form.
                                ApiClient.getApi().addBranch(vendorId, ownerName, branchUsername, location,city, mobile, password, img)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new AddNewBranchObserver(AddNewBranch.this));

                            }
                        }else {
                            Toast.makeText(AddNewBranch.this, "Try again!!", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(AddNewBranch.this, "Please Upload branch image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public static void showMessage(AddNewBranch activity, String msg) {
        activity.showToast(msg);
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches openImagePicker. A cancelled pick leaves any earlier image and
        // its flag untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // If FileUtil.getPath returned null, new File would throw NullPointerException.
            String filePath = FileUtil.getPath(this, uri);
            Log.e("path", " ===== " + filePath);
            imageFile = new File(filePath);
            imageSelected = true;
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.logo1).error(R.drawable.logo1).diskCacheStrategy(
                    DiskCacheStrategy.ALL).priority(Priority.HIGH);


            RequestBuilder requestBuilder = Glide.with(this)
                        .load(filePath)
                        .apply(options)
                        .dontAnimate();


            // The chosen image replaces the tappable branch image, with logo1 shown while loading
            // and on error.
            requestBuilder.into(branchImage);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 3 is requested here; a cancelled request delivers an empty grantResults.
        switch (requestCode) {
            case 3: {
                Log.d("permission","External storage1");
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.v("permission","Permission: "+permissions[0]+ "was "+grantResults[0]);
                    openImagePicker();
                }
                break;
            }

            case 2: {
                Log.d("permission","External storage2");
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.v("permission","Permission: "+permissions[0]+ "was "+grantResults[0]);
                    openImagePicker();
                }
                break;
            }
        }
    }

    /**
     * Opens a picker for any file type. Its result arrives in onActivityResult with request code
     * 1.
     */
    public final void openImagePicker() {
        Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhoto.setType("*/*");
        startActivityForResult(pickPhoto, 1);
    }

    /**
     * Returns true when the picker may open at once. On API 23 and above without the grant, it
     * requests READ_EXTERNAL_STORAGE with code 3 and returns false, and the picker opens from
     * onRequestPermissionsResult once granted.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("permission","Permission is granted1");
                return true;
            } else {
                Log.v("permission","Permission is revoked1");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permission","Permission is granted1");
            return true;
        }
    }
}
