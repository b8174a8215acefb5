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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.l_2;
import b.b.k.m;
import b.v.w;

import c.b.a.c_2;
import c.b.a.h_2;
import c.b.a.j_2;
import c.b.a.o.m.k_2;
import c.b.a.s.f_2;

import app.adapter.ParentAdapter;
import app.callback.AddCategoryCreateObserver;
import app.callback.AddCategoryDialogListener;
import app.callback.AddCategoryEditObserver;
import app.callback.AddCategoryLoadObserver;
import app.callback.AddCategoryObserver;
import app.model.CategoryItem;
import app.model.CategoryListResponse;
import app.model.CategoryNode;

import com.evvarix.grocershop.R;

import f.a.g_2;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen for both creating and editing a category; editing is chosen by the presence of the "from"
 * extra.
 */
public class AddCategory extends m {

    public Toolbar toolbar;
    public SharedPreferences prefs;
    public ArrayList<CategoryItem> parents = new ArrayList<>();
    public ArrayList<CategoryNode> categories = new ArrayList<>();
    public File imageFile;
    public String vendorId="",branchId="";
    public boolean imageSelected = false;
    /**
     * status starts at "0", matching the unchecked switch, so the empty-status toast cannot fire
     * unless status is later cleared.
     */
    public String categoryTitle="",orderDisplay="",parentId = "",status = "0", source = "";
    public String categoryId = "";
    public boolean editMode = false;
    public EditText titleInput,orderInput;
    public TextView parentText;
    public Button addButton, imageButton, deleteButton;
    public Switch statusSwitch;
    public RecyclerView parentRecycler;
    public ImageView imagePreview;
    public ParentAdapter parentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        // Any non-null "from" value selects edit mode; its content is never checked.
        source = getIntent().getStringExtra("from");

        if (source != null){
            // In edit mode catId may still be null or empty; the load and delete setup below is
            // skipped in that case.
            categoryId = getIntent().getStringExtra("catId");
            editMode = true;
            m().a("Edit Category");
        }else {
            m().a("Add New Category");
        }
        m().c(true);

        prefs = getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendorId = prefs.getString("vendor_id","");
        branchId = prefs.getString("branchId","");

        // Parent categories are only requested when both vendor and branch ids were saved in the
        // profile.
        if (!vendorId.equalsIgnoreCase("")) {
            if (!branchId.equalsIgnoreCase("")) {
                w.a().p(vendorId, branchId)
                        .b(f.a.o.b_2.a())
                        .a(f.a.j.a.a_2.a())
                        .a(new AddCategoryObserver(this));
            }
        }

        deleteButton = (Button) findViewById(R.id.btn_delete_cat);
        titleInput = (EditText) findViewById(R.id.edt_category_title);
        orderInput = (EditText) findViewById(R.id.edt_order_display);
        parentText = (TextView) findViewById(R.id.txt_parent);
        imageButton = (Button) findViewById(R.id.btn_get_category_image);
        addButton = (Button) findViewById(R.id.btn_add_category);
        statusSwitch = (Switch) findViewById(R.id.sw_set_status);
        imagePreview = (ImageView)findViewById(R.id.img_category_pic);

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
               // Checks run in order and stop at the first failure, so only one error shows per
               // tap.
               if (c.a.a.a.a_2.a(titleInput, "")){
                   titleInput.setError("Required");
                }else if (c.a.a.a.a_2.a(orderInput, "")){
                    orderInput.setError("Required");
                }else {
                   if (status.equalsIgnoreCase("")){
                       Toast.makeText(AddCategory.this, "Please set the status of this category", Toast.LENGTH_SHORT).show();
                    }else if (imageSelected){
                       categoryTitle = titleInput.getText().toString();
                       orderDisplay = orderInput.getText().toString();

                       if (!vendorId.equalsIgnoreCase("")) {
                           // Disabled before sending so repeated taps cannot submit twice; it is
                           // never re-enabled here.
                           addButton.setEnabled(false);
                           if (editMode){
                               // imageSelected can be true while imageFile is null only if
                               // onActivityResult never ran; then nothing is sent and the button
                               // stays disabled.
                               if (imageFile != null) {
                                   RequestBody requestImage = RequestBody.create(MediaType.parse("*/*"), imageFile);
                                   MultipartBody.Part img = MultipartBody.Part.createFormData("cat_img",
                                           imageFile.getName(), requestImage);
                                   // Edit mode sends categoryId as an extra argument, but its
                                   // result goes to AddCategoryCreateObserver.
                                   w.a().a(vendorId, branchId, categoryTitle, parentId, status, orderDisplay, categoryId, img)
                                           .b(f.a.o.b_2.a())
                                           .a(f.a.j.a.a_2.a())
                                           .a(new AddCategoryCreateObserver(AddCategory.this));
                               }
                           }else {
                               if (imageFile != null) {
                                   RequestBody requestImage = RequestBody.create(MediaType.parse("*/*"), imageFile);
                                   MultipartBody.Part img = MultipartBody.Part.createFormData("cat_img",
                                           imageFile.getName(), requestImage);
                                   // Create mode has no category id, and its result goes to
                                   // AddCategoryEditObserver.
                                   w.a().a(vendorId, branchId, categoryTitle, parentId, status, orderDisplay, img)
                                           .b(f.a.o.b_2.a())
                                           .a(f.a.j.a.a_2.a())
                                           .a(new AddCategoryEditObserver(AddCategory.this));
                               }
                           }
                       }
                   }else {
                       Toast.makeText(AddCategory.this, "Please upload image for this category", Toast.LENGTH_SHORT).show();
                    }
               }
            }
        });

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

        // Skipped in create mode because categoryId stays "". In edit mode a missing catId extra
        // leaves it null.
        if (categoryId !=null) {
            if (!vendorId.equalsIgnoreCase("")){
                if (!branchId.equalsIgnoreCase("")){
                    if (!categoryId.equalsIgnoreCase("")){
                        w.a().a(categoryId, vendorId, branchId)
                                .b(f.a.o.b_2.a())
                                .a(f.a.j.a.a_2.a())
                                .a(new AddCategoryLoadObserver(this));
                        // Delete is only offered once a category is loaded, because requestDelete
                        // needs categoryId.
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_2.a_2 builder = new l_2.a_2(AddCategory.this, R.style.AlertDialogStyle);
                builder.a.h = "Are you sure want to delete?";
                builder.a.i = "Yes";
                builder.a.k = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestDelete();
                    }
                };
                builder.a.l = "No";
                builder.a.n = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                // The dialog can only be closed through Yes or No.
                builder.a.r = false;
                builder.b();
            }
        });
    }

    /**
     * Shows the parent list the picked parent goes to AddCategoryDialogListener, which also gets
     * the dialog so it can close it.
     */
    public final void showParentDialog() {
        final Dialog myDialog = new Dialog(this);

        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog can only be closed with the close icon, except when there are no parents (see
        // below).
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.custom_parent_dialog);
        parentRecycler = (RecyclerView) myDialog.findViewById(R.id.rv_parent);
        TextView noParentText = (TextView) myDialog.findViewById(R.id.txt_no_parent);
        ImageView close = (ImageView) myDialog.findViewById(R.id.img_close);

        if (parents.size() > 0){
            if (parentRecycler != null){

                // 1 is the vertical orientation; false means items are not reversed.
                LinearLayoutManager layoutManager = new LinearLayoutManager(1,false);
                parentAdapter = new ParentAdapter(AddCategory.this, parents);
                parentRecycler.setLayoutManager(layoutManager);
                parentRecycler.setAdapter(parentAdapter);

                parentAdapter.listener = new AddCategoryDialogListener(this, myDialog);
            }
        }else {
            noParentText.setVisibility(View.VISIBLE);
            // With nothing to pick, back or an outside tap may also close the dialog.
            myDialog.setCancelable(true);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Closing the dialog always clears the parent choice, even if a parent was picked
                // earlier.
                parentText.setText("No Parent");
                parentId = "";
            }
        });

        myDialog.show();
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code passed in openImagePicker; data is read without a null check.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // Turns the content Uri into a file path, because the upload sends a File.
            String filePath = w.a(this, uri);
            Log.e("path", " ===== " + filePath);
            imageFile = new File(filePath);
            imageSelected = true;
            imagePreview.setVisibility(View.VISIBLE);
            // logo1 is shown as the placeholder while loading and if the load fails.
            f_2 options = (f_2) new f_2().a().b(R.drawable.logo1).a(R.drawable.logo1).a(
                    k_2.a).a(h_2.HIGH);

            j_2 requestBuilder = (j_2) c_2.a(this)
                        .a(filePath)
                        .a(options)
                        .b();

            requestBuilder.a(imagePreview);

        }
    }

    /**
     * Reopens the category list instead of popping the stack, so a new list screen loads fresh
     * data.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, CategoryActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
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
        // Only code 3 is requested in this class; case 2 is handled the same way.
        switch (requestCode) {
            case 3: {
                Log.d("permission","External storage1");
                // grantResults can be empty if the request was interrupted; indexing [0] then
                // throws.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.v("permission","Permission: "+permissions[0]+ "was "+grantResults[0]);
                    //resume tasks needing this permission
                    openImagePicker();
                }
                break;
            }

            case 2: {
                Log.d("permission","External storage2");
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.v("permission","Permission: "+permissions[0]+ "was "+grantResults[0]);
                    //resume tasks needing this permission
                    openImagePicker();
                }
                break;
            }
        }
    }

    /**
     * Asks the server to delete the current category; on success goes back to a new category list,
     * on failure stays with the server message.
     */
    public final void requestDelete() {

        w.a().h(categoryId, vendorId, branchId)
                .b(f.a.o.b_2.a())
                .a(f.a.j.a.a_2.a())
                .a(new g_2<CategoryListResponse>() {
                    @Override
                    public void a(f.a.k.b_2 d) {
                        Log.e("error","--subscribed");
                    }

                    @Override
                    public void a(CategoryListResponse s) {

                        c.a.a.a.a_2.a(c.a.a.a.a_2.a(c.a.a.a.a_2.a("---"), s.success, "result", "---"),
                                s.message, "msg");

                        if (s.success){
                            showToast(s.message);
                            finish();
                            Intent intent = new Intent(AddCategory.this, CategoryActivity.class);
                            startActivity(intent);
                        }else {
                            showToast(s.message);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        // Network errors only show a generic retry toast; the error is just
                        // logged.
                        c.a.a.a.a_2.a(e, c.a.a.a.a_2.a("--"), "error");
                        showToast("Please try again");
                    }

                    @Override
                    public void a() {

                    }
                });
    }


    public final void openImagePicker() {
        Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type can be picked, so non-image files can reach the upload.
        pickPhoto.setType("*/*");
        startActivityForResult(pickPhoto, 1);
    }

    /**
     * Returns true when the file can be read now; otherwise it asks for permission with code 3,
     * and the picker opens from onRequestPermissionsResult once it is granted.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("permission","Permission is granted1");
                return true;
            } else {
                Log.v("permission","Permission is revoked1");
                b.h.d.a_2.a(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permission","Permission is granted1");
            return true;
        }
    }
}
