/*
 * Screen for creating or editing a product category for the vendor and branch stored in the
 * "profile" preferences. Any "from" extra switches it to edit mode, which loads the category named
 * by "catId" and shows a delete button. On open it also requests the vendor's category list
 * through AddCategoryObserver. Network results are handed to observer classes that receive this
 * activity, while the parent picker dialog, image selection and delete confirmation are handled
 * here. Saving checks the title, order, status and picked image, then sends a multipart create or
 * edit request. Delete and back navigation both finish the screen and start CategoryActivity.
 */
package com.evvarix.grocershop.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.network.ApiClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.adapter.ParentCategoryAdapter;
import app.callback.AddCategoryUpdateObserver;
import app.callback.AddCategoryDialogListener;
import app.callback.AddCategoryCreateObserver;
import app.callback.AddCategoryLoadObserver;
import app.callback.AddCategoryObserver;
import app.model.CategoryItem;
import app.model.CategoryListResponse;
import app.model.CategoryNode;

import com.evvarix.grocershop.R;

import app.util.DebugUtil;
import app.util.FileUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddCategory extends AppCompatActivity {

    public Toolbar toolbar;
    public SharedPreferences prefs;
    /**
     * Entries listed by the parent picker dialog. Its size is checked each time the dialog opens.
     */
    public ArrayList<CategoryItem> parents = new ArrayList<>();
    public ArrayList<CategoryNode> categories = new ArrayList<>();
    public File imageFile;
    /**
     * Read from the "profile" preferences in onCreate. An empty value stops the network calls that
     * need it.
     */
    public String vendorId="",branchId="";
    /**
     * Set only in onActivityResult. Save refuses to submit until it is true, in edit mode as well
     * as create mode.
     */
    public boolean imageSelected = false;
    /**
     * status starts as "0", which matches an unchecked switch. parentId "" means no parent, the
     * same value the dialog's close icon sets.
     */
    public String categoryTitle="",orderDisplay="",parentId = "",status = "0", source = "";
    public String categoryId = "";
    /**
     * True when the screen was started with a "from" extra. On save it selects editCategory over
     * addCategory.
     */
    public boolean editMode = false;
    public EditText titleInput,orderInput;
    public TextView parentText;
    public Button addButton, imageButton, deleteButton;
    public Switch statusSwitch;
    public RecyclerView parentRecycler;
    public ImageView imagePreview;
    public ParentCategoryAdapter parentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        source = getIntent().getStringExtra("from");

        // Any non-null "from" value selects edit mode, and its content is never inspected.
        if (source != null){
            // catId may be absent, which leaves categoryId null. The load block further down
            // checks for that null.
            categoryId = getIntent().getStringExtra("catId");
            editMode = true;
            getSupportActionBar().setTitle("Edit Category");
        }else {
            getSupportActionBar().setTitle("Add New Category");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendorId = prefs.getString("vendor_id","");
        branchId = prefs.getString("branchId","");

        if (!vendorId.equalsIgnoreCase("")) {
            if (!branchId.equalsIgnoreCase("")) {
                // The request runs on the IO scheduler, and the observer's callbacks run on the
                // main thread so they can touch views.
                ApiClient.getApi().getCategories(vendorId, branchId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddCategoryObserver(this));
            }
        }

        deleteButton = findViewById(R.id.btn_delete_cat);
        titleInput = findViewById(R.id.edt_category_title);
        orderInput = findViewById(R.id.edt_order_display);
        parentText = findViewById(R.id.txt_parent);
        imageButton = findViewById(R.id.btn_get_category_image);
        addButton = findViewById(R.id.btn_add_category);
        statusSwitch = findViewById(R.id.sw_set_status);
        imagePreview = findViewById(R.id.img_category_pic);

        parentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showParentDialog();
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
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
               // The checks run in order (title, display order, status, image), and only the first
               // failure is reported.
               if (DebugUtil.textEquals(titleInput, "")){
                   titleInput.setError("Required");
                }else if (DebugUtil.textEquals(orderInput, "")){
                    orderInput.setError("Required");
                }else {
                   if (status.equalsIgnoreCase("")){
                       Toast.makeText(AddCategory.this, "Please set the status of this category", Toast.LENGTH_SHORT).show();
                    }else if (imageSelected){
                       categoryTitle = titleInput.getText().toString();
                       orderDisplay = orderInput.getText().toString();

                       if (!vendorId.equalsIgnoreCase("")) {
                           // Disabled before the request is built, so a second tap cannot send a
                           // duplicate while it is in flight.
                           addButton.setEnabled(false);
                           if (editMode){
                               // Without a newly picked file an empty "cat_img" part is sent, and
                               // the category keeps its image.
                               MultipartBody.Part img = MultipartBody.Part.createFormData("cat_img", "");
                               if (imageFile != null) {
                                   RequestBody requestImage = RequestBody.create(MediaType.parse("*/*"), imageFile);
                                   img = MultipartBody.Part.createFormData("cat_img",
                                           imageFile.getName(), requestImage);
                               }
                                   // Edit mode sends categoryId as an extra argument, and its
                                   // result goes to AddCategoryUpdateObserver.
                                   ApiClient.getApi().editCategory(vendorId, branchId, categoryTitle, parentId, status, orderDisplay, categoryId, img)
                                           .subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(new AddCategoryUpdateObserver(AddCategory.this));
                           }else {
                               if (imageFile != null) {
                                   RequestBody requestImage = RequestBody.create(MediaType.parse("*/*"), imageFile);
                                   MultipartBody.Part img = MultipartBody.Part.createFormData("cat_img",
                                           imageFile.getName(), requestImage);
                                   // Create mode has no category id, and its result goes to
                                   // AddCategoryCreateObserver.
                                   ApiClient.getApi().addCategory(vendorId, branchId, categoryTitle, parentId, status, orderDisplay, img)
                                           .subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(new AddCategoryCreateObserver(AddCategory.this));
                               }
                           }
                       }
                   }else {
                       Toast.makeText(AddCategory.this, "Please upload image for this category", Toast.LENGTH_SHORT).show();
                    }
               }
            }
        });

        // Keeps status as "1" while the switch is checked and "0" otherwise, which is the value
        // sent on save.
        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    status = "1";
                }else {
                    status = "0";
                }
            }
        });

        // categoryId is null when catId was missing, and stays "" in add mode. So the load and the
        // delete button happen only in edit mode with a real id.
        if (categoryId !=null) {
            if (!vendorId.equalsIgnoreCase("")){
                if (!branchId.equalsIgnoreCase("")){
                    if (!categoryId.equalsIgnoreCase("")){
                        ApiClient.getApi().getCategoryById(categoryId, vendorId, branchId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new AddCategoryLoadObserver(this));
                        // This is the only place the delete button is made visible. Otherwise it
                        // keeps the visibility set in the layout.
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation cannot be cancelled by tapping outside, so the user must answer
                // Yes or No. Only Yes sends the delete.
                AlertDialog.Builder builder = new AlertDialog.Builder(AddCategory.this, R.style.AlertDialogStyle);
                builder.setMessage("Are you sure want to delete?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestDelete();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        });
    }

    /**
     * Builds a new dialog on every call. With an empty parents list it shows the no-parent text
     * and becomes cancelable. Otherwise the close icon or the adapter callback, which receives
     * this activity and the dialog, are the ways out.
     */
    public final void showParentDialog() {
        final Dialog myDialog = new Dialog(this);

        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.custom_parent_dialog);
        parentRecycler = myDialog.findViewById(R.id.rv_parent);
        TextView noParentText = myDialog.findViewById(R.id.txt_no_parent);
        ImageView close = myDialog.findViewById(R.id.img_close);

        if (parents.size() > 0){
            if (parentRecycler != null){

                // Vertical orientation; false means items are not reversed.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                // The adapter is recreated for each dialog and stored in parentAdapter, so the
                // field always refers to the most recently opened dialog.
                parentAdapter = new ParentCategoryAdapter(AddCategory.this, parents);
                parentRecycler.setLayoutManager(layoutManager);
                parentRecycler.setAdapter(parentAdapter);

                parentAdapter.callback = new AddCategoryDialogListener(this, myDialog);
            }
        }else {
            noParentText.setVisibility(View.VISIBLE);
            myDialog.setCancelable(true);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also resets the choice to "No Parent" with an empty parentId, so any
                // parent picked earlier is discarded.
                myDialog.dismiss();
                parentText.setText("No Parent");
                parentId = "";
            }
        });

        myDialog.show();
    }

    /**
     * Lets code that holds an AddCategory reference show a short toast through it.
     */
    public static void showMessage(AddCategory activity, String msg) {
        activity.showToast(msg);
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openImagePicker uses. A cancelled pick (not RESULT_OK) leaves
        // the earlier image in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // FileUtil.getPath turns the returned content URI into a file path. If it returned
            // null, new File below would throw NullPointerException.
            String filePath = FileUtil.getPath(this, uri);
            Log.e("path", " ===== " + filePath);
            // imageFile and imageSelected are set together, so a selected image always has a file
            // to upload.
            imageFile = new File(filePath);
            imageSelected = true;
            imagePreview.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.logo1).error(R.drawable.logo1).diskCacheStrategy(
                    DiskCacheStrategy.ALL).priority(Priority.HIGH);

            // The preview shows logo1 while loading and if the path cannot be decoded.
            Glide.with(this)
                        .load(filePath)
                        .apply(options)
                        .dontAnimate()
                        .into(imagePreview);

        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen and starts CategoryActivity anew rather than returning to the
        // previous back stack entry.
        finish();
        Intent intent = new Intent(this, CategoryActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow does the same as back, and the event is still passed to super.
        if (id == android.R.id.home) {
            finish();
            Intent intent = new Intent(AddCategory.this, CategoryActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 is the one checkStoragePermission uses, and code 2 is handled the same way. On a
        // grant the picker opens, so the user's original tap is resumed.
        switch (requestCode) {
            case 3: {
                Log.d("permission","External storage1");
                // grantResults can be empty if the request was interrupted, so its length is
                // checked before [0] is read.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.v("permission","Permission: "+permissions[0]+ "was "+grantResults[0]);
                    //resume tasks needing this permission
                    openImagePicker();
                }
                break;
            }

            case 2: {
                Log.d("permission","External storage2");
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.v("permission","Permission: "+permissions[0]+ "was "+grantResults[0]);
                    //resume tasks needing this permission
                    openImagePicker();
                }
                break;
            }
        }
    }

    /**
     * Deletes categoryId for the stored vendor and branch. A success response shows the server
     * message and returns to CategoryActivity. A failure response shows the message and stays. A
     * network error shows a generic retry toast.
     */
    public final void requestDelete() {

        ApiClient.getApi().deleteCategory(categoryId, vendorId, branchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CategoryListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error","--subscribed");
                    }

                    @Override
                    public void onNext(CategoryListResponse response) {

                        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---"), response.success, "result", "---"),
                                response.message, "msg");

                        if (response.success){
                            showToast(response.message);
                            finish();
                            Intent intent = new Intent(AddCategory.this, CategoryActivity.class);
                            startActivity(intent);
                        }else {
                            showToast(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.logThrowable(e, DebugUtil.newBuilder("--"), "error");
                        showToast("Please try again");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public final void openImagePicker() {
        Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhoto.setType("*/*");
        startActivityForResult(pickPhoto, 1);
    }

    /**
     * Returns true when the picker may open now. On API 23 and above without the grant, it
     * requests READ_EXTERNAL_STORAGE with code 3 and returns false. The picker then opens from
     * onRequestPermissionsResult if the user allows it.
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
