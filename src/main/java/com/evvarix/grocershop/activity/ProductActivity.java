/*
 * Lists the products of one category for the stored vendor and branch and offers a button for
 * adding a product. onCreate reads the vendor and branch ids from the "profile" preferences and
 * the category from the "catId" extra. It sends the search request only when all three are
 * non-empty and hands the result to a ProductSubscriber built with this activity.
 * setupRecyclerView builds the adapter over productList and installs a ProductClickHandler as its
 * callback. Both the back key and the toolbar's home button close this screen and start
 * CategoryActivity.
 */
package com.evvarix.grocershop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import app.network.ApiClient;

import app.adapter.ProductAdapter;
import app.callback.ProductSubscriber;
import app.model.ProductItem;

import com.evvarix.grocershop.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

public class ProductActivity extends AppCompatActivity {
    public Button newProductButton;
    public Toolbar toolbar;
    public RecyclerView productsRecyclerView;
    public ProductAdapter productAdapter;
    public ArrayList<ProductItem> productList= new ArrayList<>();
    public String vendorId = "";
    public String categoryId = "";
    public TextView messageText;
    public SharedPreferences preferences;
    public String branchId="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is taken to exist because the toolbar was installed as the support action
        // bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendorId = preferences.getString("vendor_id","");
        branchId = preferences.getString("branchId","");
        messageText = findViewById(R.id.txt_message);

        Intent intent = getIntent();
        // This is null when the extra is absent; the button handler and the request guard both
        // check for that.
        categoryId = intent.getStringExtra("catId");


        getSupportActionBar().setTitle("Products");
        productsRecyclerView = findViewById(R.id.rv_product);
        newProductButton = findViewById(R.id.btn_new_product);


        newProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only null is refused here; an empty category id is still passed on to
                // AddNewProduct.
                if(categoryId!=null){
                    // Finishing first means going back from AddNewProduct will not return to this
                    // list.
                    finish();
                    Intent intent = new Intent(ProductActivity.this,AddNewProduct.class);
                    intent.putExtra("catId",categoryId);
                    startActivity(intent);
                }else{
                    Toast.makeText(ProductActivity.this,"Try again",Toast.LENGTH_SHORT).show();
                }
            }
        });


        // With any of the three ids missing, no request is sent and the list stays empty.
        if(!vendorId.equalsIgnoreCase("") && !branchId.equalsIgnoreCase("") && categoryId!=null && !categoryId.equalsIgnoreCase("")){
            ApiClient.getApi().searchProducts(vendorId,
                    categoryId,branchId,"")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProductSubscriber(this));

        }



    }

    /**
     * Called when the product list has loaded; the edit link of each row goes through
     * ProductClickHandler.
     */
    public final void setupRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        productAdapter = new ProductAdapter(this, productList);
        productsRecyclerView.setLayoutManager(layoutManager);
        productsRecyclerView.setAdapter(productAdapter);
        // The callback is set after the adapter is attached, so it is in place once this method
        // returns.
        productAdapter.callback = new ProductClickHandler(this);


    }

    /**
     * Keeps a final reference to the activity that created it; setupRecyclerView installs it as
     * the adapter's callback.
     */
    public static class ProductClickHandler implements ProductAdapter.ProductActionCallback {
        public final ProductActivity activity;

        ProductClickHandler(ProductActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Static entry point so other classes can toast through a given ProductActivity.
     */
    public static void showToastFor(ProductActivity activity, String msg){
        activity.showToast(msg);
    }

    public final void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to a new CategoryActivity rather than to whatever screen was below
        // this one.
        finish();
        Intent intent = new Intent(this,CategoryActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up button behaves exactly like the back key.
        if (id == android.R.id.home) {
            finish();
            Intent intent = new Intent(this,CategoryActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
