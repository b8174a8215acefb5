/*
 * Provides a screen for creating a product, or editing an existing one, for the vendor and branch
 * ids kept in the "profile" preferences. A non-null "from" extra switches the screen to edit mode,
 * and the product named by "proID" is then fetched. Otherwise a blank form is shown for the
 * "catId" category. Picking an image first passes a storage permission check, then opens a content
 * chooser whose result becomes both the upload file and the preview. The add button validates the
 * fields, copies the inputs into string fields, and sends a multipart create or edit request. That
 * request runs on the io scheduler, and its result reaches an observer on the main thread. Back
 * and up navigation reopen ProductActivity for the same category.
 */
package com.evvarix.grocershop.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import app.network.ApiClient;
import app.util.FileUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.callback.AddNewProductLoadObserver;
import app.callback.AddNewProductSaveObserver;
import app.callback.AddNewProductCreateObserver;
import app.model.TaxedProduct;

import com.evvarix.grocershop.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddNewProduct extends AppCompatActivity {
    public Toolbar toolbar;
    public EditText titleInput,descriptionInput,priceInput,sgstInput,cgstInput,igstInput,unitInput,quantityInput;
    public Button selectImageButton,addProductButton;
    public ArrayList<TaxedProduct>products=new ArrayList<>();
    /**
     * These fields start as "" and are filled from the inputs only when a submission passes
     * validation. stockStatus is "1" for in stock, "0" for out of stock and "" when no status is
     * chosen.
     */
    public String productTitle="",
            productDescription="",
            productPrice="",sgst="",cgst="",igst="",unit="",quantity="",stockStatus="",categoryId="",source="",vendorId="",branchId="",productId="";
    public ImageView productImage;
    public RadioGroup statusGroup;
    public RadioButton inStockButton,outOfStockButton;
    public SharedPreferences preferences;
    /**
     * imageSelected is set in onActivityResult after a successful pick, and a submission is
     * refused while it is false.
     */
    public boolean editMode= false, imageSelected=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_product);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Both ids fall back to "" when the preferences hold no value. They are sent as they are
        // with every request below.
        preferences=getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendorId = preferences.getString("vendor_id", "");
        branchId=preferences.getString("branchId","");
        source=getIntent().getStringExtra("from");
        inStockButton=findViewById(R.id.rbtn_in_stock);
        outOfStockButton=findViewById(R.id.rbtn_out_of_stock);
        // Only the presence of the "from" extra matters here; its value is never examined.
        if (source !=null)
        {
            editMode=true;
            categoryId=getIntent().getStringExtra("catId");
            productId=getIntent().getStringExtra("proID");
            getSupportActionBar().setTitle("Edit Product");
            // The result is delivered through a post to the main thread, which is busy running
            // this onCreate. So the observer cannot run before the views below are looked up.
            ApiClient.getApi().getProductById(vendorId,branchId,productId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddNewProductLoadObserver(this));
        }else {
            categoryId=getIntent().getStringExtra("catId");
            getSupportActionBar().setTitle("Add New Product");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleInput=findViewById(R.id.edt_product_title);
        descriptionInput=findViewById(R.id.edt_product_description);
        priceInput=findViewById(R.id.edt_product_price);
        sgstInput=findViewById(R.id.edt_product_sgst);
        cgstInput=findViewById(R.id.edt_product_cgst);
        igstInput=findViewById(R.id.edt_product_igst);
        unitInput=findViewById(R.id.edt_product_unit);
        quantityInput=findViewById(R.id.edt_product_qty);
        productImage=findViewById(R.id.img_product_image);
        statusGroup=findViewById(R.id.rgrp_product_status);
        selectImageButton=findViewById(R.id.btn_select_product_image);
        addProductButton=findViewById(R.id.btn_add_product);
        // If permission is missing, checkStoragePermission returns false and requests it, and the
        // chooser is then opened from onRequestPermissionsResult once the user grants it.
        selectImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission()) {
                    openFileChooser();
                }
            }
        });

        // Keeps stockStatus in step with the radio group. Any checked id other than the two
        // buttons, including -1 for a cleared group, resets it to "".
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_in_stock) {
                    stockStatus="1";
                } else if (checkedId == R.id.rbtn_out_of_stock){
                    stockStatus="0";
                }else stockStatus="";
            }
        });
        addProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, and only the first failing check is reported. The
                // fields compare against "" only, so whitespace passes. Description and the three
                // GST fields may be left empty.
                if (titleInput.getText().toString().equals(""))
                    titleInput.setError("Required");
                else if (priceInput.getText().toString().equals(""))
                    priceInput.setError("Required");
                else if (quantityInput.getText().toString().equals(""))
                    quantityInput.setError("Required");
                else if (stockStatus.equalsIgnoreCase(""))
                    showToast("Please select product status");
                else if (unitInput.getText().toString().equals(""))
                    unitInput.setError("Required");
                else if (!imageSelected)
                    showToast("Please upload product image");
                else {
                    // Disabling the button keeps a second tap from sending a duplicate request.
                    // Nothing in this code enables it again.
                    addProductButton.setEnabled(false);
                    productTitle= titleInput.getText().toString();
                    productPrice =priceInput.getText().toString();
                    quantity=quantityInput.getText().toString();
                    unit= unitInput.getText().toString();
                    igst=igstInput.getText().toString();
                    cgst=cgstInput.getText().toString();
                    sgst=sgstInput.getText().toString();
                    productDescription= descriptionInput.getText().toString();
                    // Edit mode goes through saveProduct, which sends productId. Create mode sends
                    // the same values without an id.
                    if (editMode){
                        saveProduct();
                    }else {
                        if (imageFile != null) {
                            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), imageFile);
                            MultipartBody.Part image = MultipartBody.Part.createFormData(
                                    "prod_img",
                                    imageFile.getName(),
                                    requestBody);
                            // The arguments are positional: vendor, branch, title, category,
                            // status, description, price, sgst, cgst, igst, quantity, unit, image.
                            // Reordering them would silently send values under the wrong fields.
                            ApiClient.getApi().addProduct(
                                            vendorId,
                                                    branchId,
                                                    productTitle,
                                                    categoryId,
                                                    stockStatus,
                                                    productDescription,
                                                    productPrice,
                                                    sgst, cgst,
                                                    igst,
                                                    quantity,
                                                    unit,
                                                    image)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new AddNewProductCreateObserver(AddNewProduct.this));
                        }
                    }

                }
            }
        });
    }

    /**
     * This is a static wrapper, so code holding only an AddNewProduct reference, such as the
     * observers that receive this activity, can show a message.
     */
    public static void showToastFor(AddNewProduct activity, String msg){
        activity.showToast(msg);
    }

    public final void showToast(String message){
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Update request: the same fields as the create call, with productId after branchId. Without
     * a newly picked file an empty "prod_img" part is sent, and the product keeps its image.
     */
    private void saveProduct() {
        // This default part has no file content. It is replaced only when a file was picked on
        // this screen.
        MultipartBody.Part image = MultipartBody.Part.createFormData("prod_img", "");
        if (imageFile != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), imageFile);
            image = MultipartBody.Part.createFormData(
                    "prod_img",
                    imageFile.getName(),
                    requestBody);
        }
            ApiClient.getApi().editProduct(vendorId, branchId, productId, productTitle, categoryId, stockStatus, productDescription, productPrice, sgst, cgst, igst, quantity, unit, image).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddNewProductSaveObserver(this));
    }



    /**
     * It stays null until a pick succeeds, and each later pick replaces it.
     */
    public File imageFile;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only for request code 1, which openFileChooser uses, and only when
        // they are RESULT_OK. Cancelled or unrelated results leave the current image untouched.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openFileChooser uses, and only RESULT_OK is taken, so cancelled
        // or unrelated results are ignored.
        if ((requestCode == 1)
                && (resultCode == RESULT_OK)) {
            // The same resolved path feeds both the upload file and the Glide preview.
            String filePath = FileUtil.getPath(this, data.getData());
            Log.e("path", " ===== " + filePath);
            imageFile=new File(filePath);
            imageSelected = true;
            productImage.setVisibility(View.VISIBLE);
            // The preview is center-cropped. logo1 is shown while loading and on a load error,
            // every cache level is used, and the load gets high priority.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.logo1)
                    .error(R.drawable.logo1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide
                    .with(this)
                    .load(filePath)
                    .apply(options)
                    .dontAnimate()
                    .into(productImage);
        }
    }

    @Override
    public void onBackPressed() {
        // Navigation happens only when a category id is known. This screen is finished and
        // ProductActivity is started with the same catId, so the list reopens on that category.
        if(categoryId != null) {
            finish();
            Intent intent = new Intent(AddNewProduct.this, ProductActivity.class);
            intent.putExtra("catId", categoryId);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow does the same as back, and super's result is still returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (categoryId != null) {
                    finish();
                    Intent intent = new Intent(AddNewProduct.this, ProductActivity.class);
                    intent.putExtra("catId", categoryId);
                    startActivity(intent);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 is the one checkStoragePermission uses, and codes 2 and 3 act alike. The
        // length check matters because grantResults can be empty when the permission dialog is
        // interrupted.
        switch (requestCode) {
            case 2:
                Log.d("permission", "External storage2");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("permission", "Permission: " + permissions[0] + "was " + grantResults[0]);
                    openFileChooser();
                }
                break;

            case 3:
                Log.d("permission", "External storage1");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("permission", "Permission: " + permissions[0] + "was " + grantResults[0]);
                    openFileChooser();
                }
                break;
        }

    }

    public final void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, 1);
    }


    public boolean checkStoragePermission() {
        // Runtime permissions exist only from API 23. From that level, an ungranted permission
        // starts a request with code 3 and returns false, so the caller waits for the callback
        // instead of opening the chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("permission", "Permission is granted1");
                return true;
            } else {

                Log.v("permission", "Permission is revoked1");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permission", "Permission is granted1");
            return true;
        }
    }



}
