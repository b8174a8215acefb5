/*
 * Lets a vendor edit a store's name, mobile, email, address and image. The vendor and branch ids
 * come from the "profile" preferences in onCreate, and loadProfile fetches the profile for them.
 * Tapping the image asks for storage and camera permissions through Dexter, then opens a dialog
 * that starts the EasyImage camera or gallery; onActivityResult keeps the picked file in imageFile
 * if it is under 7 MB. Tapping update runs submitProfile, which validates the fields, shows the
 * progress bar and calls updateProfile. updateProfile sends a multipart request that uses
 * imageFile, and the progress bar is hidden again in its onNext and onError.
 */
package com.evvarix.grocershop.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.network.ApiClient;
import app.shop.api.ShopApi;
import app.callback.ShopProfileCloseClickListener;
import app.model.AddResponse;
import app.model.SaveResponse;

import com.evvarix.grocershop.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShopProfileUpdateActivity extends AppCompatActivity {

    public EditText nameEt, mobileEt, emailEt, addressEt;
    public ImageView profileImage;
    public TextView updateTv;
    public EasyImage imagePicker;
    /**
     * Stays null until a picked file under 7 MB arrives in onActivityResult; updateProfile checks
     * it to decide whether to attach a real file.
     */
    public File imageFile = null;
    /**
     * Both ids default to empty and are replaced in onCreate; an empty vendorId makes loadProfile
     * send no request.
     */
    public String vendorId = "",branchId="";
    /**
     * Made visible before each request and hidden again in that request's onNext or onError.
     */
    public ProgressBar progressBar;
    public ImageView imageIv;
    /**
     * Set to the label of the dialog item chosen for Take Photo or Choose from Library.
     */
    public String selectedImageOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_profile_update);
        progressBar = findViewById(R.id.progress_bar);
        nameEt = findViewById(R.id.name_et);
        mobileEt = findViewById(R.id.mobile_et);
        emailEt = findViewById(R.id.email_et);
        addressEt = findViewById(R.id.address_et);
        profileImage = findViewById(R.id.profile_iv);
        updateTv = findViewById(R.id.update_d_boy_tv);
        imageIv = findViewById(R.id.image_et_iv);
        updateTv = findViewById(R.id.update_d_boy_tv);

        // Both ids come from the shared "profile" preferences file; the "branchId" key is the one
        // ShopSelectionActivity writes when a branch is chosen.
        vendorId = getSharedPreferences("profile", Context.MODE_PRIVATE).getString("vendor_id", "");
        branchId = getSharedPreferences("profile", Context.MODE_PRIVATE).getString("branchId", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new ShopProfileCloseClickListener(this));
            getSupportActionBar().setTitle("Store Update");
        }
        // Called after vendorId and branchId are read, because it checks vendorId and sends both
        // ids.
        loadProfile();

        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProfile();
            }
        });

        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage and camera permissions are requested together each time the image is
                // tapped, before the picker dialog opens.
                Dexter.withActivity(ShopProfileUpdateActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The picker dialog opens whatever the report says, so it also
                                // appears when some permissions are denied; Take Photo then needs
                                // the camera permission.
                                showImagePickerDialog();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // When a rationale is due, the token is neither continued nor
                                // cancelled, and the whole screen closes after the toast.
                                showToast("can't able to choose image");
                                finish();
                            }
                        }).check();
            }
        });

        // The picker is built at the end of onCreate; taps can only arrive after onCreate returns,
        // so imagePicker is set before any click listener uses it.
        EasyImage.Builder imagePickerBuilder = new EasyImage.Builder(this);
        imagePickerBuilder.setChooserTitle("Pick media");
        imagePickerBuilder.setCopyImagesToPublicGalleryFolder(false);
        // Captured images are not copied into the public gallery; setFolderName gives the folder
        // name the picker uses.
        imagePickerBuilder.setFolderName("GrocMartShop");

        imagePicker = imagePickerBuilder.build();

    }

    public void showImagePickerDialog() {

        // Items are matched below by their label text, so renaming a label also means changing the
        // equals check that matches it.
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};


        AlertDialog.Builder builder = new AlertDialog.Builder(ShopProfileUpdateActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    selectedImageOption = "Take Photo";
                    // The camera permission is checked again here, because the dialog opens even
                    // when it was refused; the gallery branch does no check of its own.
                    if (ContextCompat.checkSelfPermission(ShopProfileUpdateActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        imagePicker.openCameraForImage(ShopProfileUpdateActivity.this);
                    } else {
                        showToast("can't able to choose image");
                    }
                } else if (items[item].equals("Choose from Library")) {
                    selectedImageOption = "Choose from Library";
                    imagePicker.openGallery(ShopProfileUpdateActivity.this);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Uses the application context, so the toast still shows when the caller calls finish() right
     * after it.
     */
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * When no image has been picked an empty "store_img" part is sent, and the store keeps its
     * image.
     */
    public void updateProfile(String name, String address, String mobile, String emailId) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("store_img", "");
        if (imageFile != null) {
            // The whole picked file is sent with a wildcard media type, under the file name the
            // picker gave it.
            RequestBody fileReqBody = RequestBody.create(MediaType.parse("*/*"), imageFile);

            part = MultipartBody.Part.createFormData("store_img",
                    imageFile.getName(),
                    fileReqBody);
        }
        // The API takes vendorId, branchId, mobile, email, address, name, image, which is a
        // different order from this method's parameters.
        ApiClient.getApi().updateProfile(vendorId,branchId,mobile,emailId,address,name,part)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error", "--subscribed");
                    }

                    @Override
                    public void onNext(AddResponse saveResponse) {
                        Log.e("result", "---" + saveResponse.success);
                        Log.e("msg", "---" + saveResponse.message);
                        // On success the screen closes. The progress bar is hidden after either
                        // branch, so a rejected update leaves the form ready to edit and send
                        // again.
                        if (saveResponse.success) {
                            showToast("Profile Updated Successfully");
                            finish();
                        } else {
                            showToast(saveResponse.message);
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", "--" + e.getMessage());
                        showToast("Please try again");
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                });


    }


    public boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first, then the picker reads the result and calls one of the
        // callbacks below.
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource type) {
                // size in megabytes
                double filesize = mediaFiles[0].getFile().length() / 1048576.0;
                Log.e("filesize", "--" + filesize);
                // The size is bytes divided by 1048576, so a 3,145,728-byte photo gives 3.0 and is
                // kept; a file of 7,340,032 bytes (exactly 7.0) or larger is refused, and any
                // earlier imageFile stays in place.
                if (filesize < 7) {
                    // Only the first picked file is used, and it is previewed in profileImage.
                    imageFile = mediaFiles[0].getFile();
                    Picasso.get().load(imageFile).into(profileImage, null);
                } else {
                    Toast.makeText(ShopProfileUpdateActivity.this, "select file lesser than 7MB", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onCanceled(MediaSource type) {

            }

            @Override
            public void onImagePickerError(Throwable throwable, MediaSource type) {
                throwable.printStackTrace();
                // After an error imageFile is left as it was, so an image picked earlier is still
                // sent.
                showToast("can't able to choose image");
            }
        });
    }

    public void submitProfile() {
        // Name, email and address are trimmed, but mobile is not and must be exactly 10 characters
        // long.
        String name = nameEt.getText().toString();
        name = name.trim();
        String mobile = mobileEt.getText().toString();
        String emailId = emailEt.getText().toString();
        emailId = emailId.trim();
        String address = addressEt.getText().toString();
        address = address.trim();
        String message = "";
        // Checks run in order: name, mobile, email, address. The first failure decides the
        // message. Name needs at least 3 characters, and the address at least 5 after trimming, so
        // "Main" is rejected and "Main St" is accepted.
        if (name.length() > 2) {
            if (mobile.length() == 10) {
                if (isValidEmail(emailId)) {
                    if (address.length() > 4) {
                        progressBar.setVisibility(View.VISIBLE);
                        updateProfile(name, address, mobile, emailId);
                        // The return skips the toast below; from here the request callbacks are
                        // responsible for hiding the progress bar.
                        return;
                    } else {
                        message = "Enter minimum 4 letters in address field";
                    }
                } else {
                    message = "Email Id Not Valid";
                }

            } else {
                message = "Enter 10 digit mobile number";

            }
        } else {
            message = "Name Filed required minimum 3 letters";
        }
        showToast(message);
    }

    public void loadProfile() {
        // With no stored vendor id there is no request and no progress bar.
        if (!vendorId.equalsIgnoreCase("")) {
            ShopApi apiService = ApiClient.getApi();
            progressBar.setVisibility(View.VISIBLE);
            apiService.getProfile(vendorId,branchId).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(new Observer<SaveResponse>() {

                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("error", "--subscribed");
                }

                @Override
                public void onNext(SaveResponse getProfileResponse) {
                    Log.e("result", "---" + getProfileResponse.success);
                    Log.e("msg", "---" + getProfileResponse.message);
                    // Only a failed response is shown to the user; the progress bar is hidden on
                    // both paths.
                    if (!getProfileResponse.success) {
                        showToast(getProfileResponse.message);
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("error", "--" + e.getMessage());
                    showToast("Please try again");
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


}
