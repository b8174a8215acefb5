/*
 * Shows the form for editing the store's name, mobile, email, address and image, and sends it to
 * the server as one multipart request. onCreate reads the ids from preferences, loads the profile
 * with fetchProfile and wires up two buttons. One button asks for permissions and then offers a
 * camera, gallery or cancel choice through the EasyImage picker. The picker's result returns in
 * onActivityResult, which keeps the image in file if it is under 7 MB. The other button runs
 * validateAndSubmit, which checks each field in turn and calls updateProfile. On success that
 * method closes the screen, so the profile screen's onResume reloads the data.
 */
package com.evvarix.grocershop.activity.Store;

import android.Manifest;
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

import app.shop.api.ShopApi;
import app.listeners.store.StoreProfileUpdateCloseClickListener;
import app.model.AddResponse;
import app.model.SaveResponse;

import app.network.ApiClient;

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

/**
 * Edits the store details and image. Without a picked image the details are sent and the store
 * keeps its image.
 */
public class StoreProfileUpdateActivity extends AppCompatActivity {
    public EditText nameEdit, mobileEdit, emailEdit, addressEdit;
    public TextView updateButton;
    public ProgressBar progressBar;
    public ImageView profileImage, pickImageButton;
    /**
     * Stays null until an image under 7 MB is picked. While it is null, updateProfile sends an
     * empty image part.
     */
    public File file = null;
    public String branchId = "";
    public String vendorId = "";

    /**
     * Built at the end of onCreate. showImageSourceDialog and onActivityResult both call it
     * afterwards.
     */
    public EasyImage imagePicker;
    /**
     * Records the last source chosen in the dialog, either "Take Photo" or "Choose from Library";
     * Cancel leaves it unchanged.
     */
    public String pickedSource;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_profile_update);

        progressBar = findViewById(R.id.progress_bar);
        nameEdit = findViewById(R.id.name_et);
        mobileEdit = findViewById(R.id.mobile_et);
        emailEdit = findViewById(R.id.email_et);
        addressEdit = findViewById(R.id.address_et);
        profileImage = findViewById(R.id.profile_iv);
        updateButton = findViewById(R.id.update_d_boy_tv);
        pickImageButton = findViewById(R.id.image_et_iv);
        updateButton = findViewById(R.id.update_d_boy_tv);

        // Both ids are read once here and reused by fetchProfile and updateProfile for the whole
        // life of the screen.
        vendorId = getSharedPreferences("profile", MODE_PRIVATE).getString("vendor_id", "");
        branchId = getSharedPreferences("profile", MODE_PRIVATE).getString("branchId", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new StoreProfileUpdateCloseClickListener(this));
            getSupportActionBar().setTitle("Store Update");
        }

        // Runs after progressBar is looked up, because fetchProfile makes it visible.
        fetchProfile();
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                validateAndSubmit();
            }
        });
        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for storage and camera together. onPermissionsChecked does not inspect the
                // report, so the source dialog opens whether or not the permissions were granted,
                // and Take Photo then needs the camera permission.
                Dexter.withActivity(StoreProfileUpdateActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        )
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {

                                showImageSourceDialog();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                                showToast("can't able to choose image");
                                // When Dexter reports a rationale case, the screen shows a toast
                                // and closes instead of opening the source dialog.
                                finish();
                            }
                        }).check();
            }
        });

        // These fields must be set before build() creates the picker. showImageSourceDialog and
        // onActivityResult both use imagePicker, so it has to exist once onCreate ends.
        EasyImage.Builder builder = new EasyImage.Builder(this);
        builder.setCopyImagesToPublicGalleryFolder(false);
        builder.setChooserTitle("Pick media");
        builder.setFolderName("GrocMartShop");
        imagePicker = builder.build();

    }

    /**
     * Picks the branch by comparing the tapped label, so the labels here and in the checks below
     * must match exactly. Take Photo checks the camera grant again at tap time and only shows a
     * toast if it is missing. The gallery opens without a check. The picked image comes back
     * through onActivityResult.
     */
    public void showImageSourceDialog() {

        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {

                    pickedSource = "Take Photo";
                    if (ContextCompat.checkSelfPermission(StoreProfileUpdateActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        imagePicker.openCameraForImage(StoreProfileUpdateActivity.this);
                    } else {
                        showToast("can't able to choose image");
                    }
                } else if (options[item].equals("Choose from Library")) {

                    pickedSource = "Choose from Library";
                    imagePicker.openGallery(StoreProfileUpdateActivity.this);

                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    public void showToast(String msg) {

        Toast.makeText(getApplicationContext(), msg,
                Toast.LENGTH_LONG).show();
    }

    public void updateProfile(String name, String address, String mobile, String email) {

        // Without a picked image an empty "store_img" part is sent, and the store keeps its image.
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("store_img", "");
        if (file != null) {
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("*/*"),
                            file
                    );
            fileBody =
                    MultipartBody.Part.createFormData("store_img", file.getName(), requestFile);
        }
        ApiClient.getApi()
                .updateProfile(vendorId, branchId, mobile, email, address, name, fileBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e("error", "--subscribed");
                    }

                    @Override
                    public void onNext(AddResponse response) {
                        String msg = response.message;
                        Log.e("result", "---" + response.success);
                        Log.e("msg", "---" + msg);

                        // On success the screen closes and StoreProfileActivity becomes visible,
                        // and its onResume fetches the profile again. On failure the form stays
                        // open with its input so the user can retry.
                        if (response.success) {
                            showToast("Profile Updated Successfully");
                            finish();
                        } else {
                            showToast(response.message);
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

    /**
     * Checks for null or empty first, so Patterns.EMAIL_ADDRESS is matched only against non-empty
     * text.
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is passed to the EasyImage picker, which calls one of the three callbacks
        // below for its own requests.
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] files, MediaSource source) {

                // Only the first picked file is used. Its byte length divided by 1024 * 1024 gives
                // megabytes. For example, 5,242,880 bytes gives 5.0 and is accepted, while
                // 7,340,032 bytes gives 7.0 and is rejected because the test is strictly below
                // 7.0.
                double imageSize = files[0].getFile().length();
                imageSize /= (1024 * 1024);
                Log.e("filesize", "--" + imageSize);
                if (imageSize < 7.0) {
                    // Only an accepted image replaces file and the preview. A rejected one leaves
                    // any earlier pick in place for the next update.
                    file = files[0].getFile();

                    Picasso.get().load(file).into(profileImage, null);
                } else {
                    Toast.makeText(StoreProfileUpdateActivity.this, "select file lesser than 7MB", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onImagePickerError(Throwable e, MediaSource source) {
                e.printStackTrace();
                showToast("can't able to choose image");
            }

            @Override
            public void onCanceled(MediaSource source) {

            }
        });
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure. The name must be at
     * least 3 characters after trimming. The mobile must be exactly 10 characters, untrimmed and
     * with any characters allowed. The email must match the email pattern, and the address must be
     * at least 5 characters after trimming. Example: name "Al" fails on the name, and address
     * "Main" fails while "Main1" passes. Only when every check passes is the progress bar shown
     * and the request sent.
     */
    public void validateAndSubmit() {
        String errorMsg = "";
        String name = nameEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString();
        String email = emailEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();

        if (name.length() > 2) {
            if (mobile.length() == 10) {
                if (isValidEmail(email)) {
                    if (address.length() > 4) {
                        progressBar.setVisibility(View.VISIBLE);
                        updateProfile(name, address, mobile, email);

                    } else {
                        errorMsg = "Enter minimum 4 letters in address field";
                    }
                } else {
                    errorMsg = "Email Id Not Valid";
                }
            } else {
                errorMsg = "Enter 10 digit mobile number";
            }
        } else {
            errorMsg = "Name Filed required minimum 3 letters";
        }
        // errorMsg stays empty only on the path that sent the request, so a toast appears only
        // when some check failed.
        if (errorMsg.length() > 0) {
            showToast(errorMsg);
        }

    }

    /**
     * Requests the profile only when vendor_id is non-empty; otherwise the progress bar is never
     * shown. As in StoreProfileActivity, a successful response only hides the bar, and a failed
     * one toasts the server message.
     */
    public void fetchProfile() {

        if (!vendorId.equalsIgnoreCase("")) {
            ShopApi api = ApiClient.getApi();
            progressBar.setVisibility(View.VISIBLE);
            api
                    .getProfile(vendorId, branchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SaveResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            Log.e("error", "--subscribed");
                        }

                        @Override
                        public void onNext(SaveResponse response) {
                            String msg = response.message;
                            Log.e("result", "---" + response.success);
                            Log.e("msg", "---" + msg);

                            if (!response.success) {
                                showToast(response.message);
                            }
                            progressBar.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("error", "--" + e.getMessage());
                            // Errors show a generic retry toast and hide the bar, so the form
                            // stays usable without the fetched data.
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
