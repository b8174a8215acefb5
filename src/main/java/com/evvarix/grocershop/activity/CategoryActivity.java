/*
 * Shows the categories of the vendor and branch whose ids are kept in the "profile" preferences.
 * The list is fetched on the io scheduler, and its result goes to CategoryListObserver on the main
 * thread. setupRecyclerView binds the shared categories list to the RecyclerView. The new-category
 * button, the back key and the up arrow each finish this screen and start another: AddCategory or
 * HomeActivity.
 */
package com.evvarix.grocershop.activity;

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

import app.callback.CategoryListObserver;
import app.adapter.CategoryAdapter;
import app.model.CategoryNode;

import com.evvarix.grocershop.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public Button newCategoryButton;
    public TextView messageText;
    public RecyclerView categoryRecycler;
    public SharedPreferences preferences;
    public CategoryAdapter adapter;
    /**
     * Both ids are "" until they are read from preferences in onCreate.
     */
    public String vendorId="",branchId="";

    /**
     * The adapter built in setupRecyclerView receives this list, so whatever it holds at that
     * moment is what the screen shows.
     */
    public ArrayList<CategoryNode> categories=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Categories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        categoryRecycler= findViewById(R.id.rv_category);
        messageText=findViewById(R.id.txt_message);
        preferences = getSharedPreferences("profile", MODE_PRIVATE);
        vendorId = preferences.getString("vendor_id", "");
        branchId=preferences.getString("branchId","");
        // equalsIgnoreCase("") is only an emptiness test. If either id is missing, no request is
        // made and the list is never bound.
        if (!vendorId.equalsIgnoreCase("") && !branchId.equalsIgnoreCase(""))
        {
            ApiClient.getApi().listCategories(vendorId,branchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CategoryListObserver(this));
        }
        newCategoryButton=findViewById(R.id.btn_new_category);
        newCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is finished before AddCategory starts, so back from AddCategory does
                // not return here.
                finish();
                Intent intent = new Intent(CategoryActivity.this, AddCategory.class);
                startActivity(intent);
            }
        });
    }

    public final void showToast(String message){
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to HomeActivity rather than the previous screen, and finish removes
        // this one from the stack.
        finish();
        Intent intent = new Intent(CategoryActivity.this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // The up arrow repeats the back behaviour. The switch then falls through to super,
                // whose result is returned.
                finish();
                Intent intent = new Intent(CategoryActivity.this, HomeActivity.class);
                startActivity(intent);
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each call builds a new adapter over the categories field. LinearLayoutManager with
     * vertical orientation and no reversal lists categories top to bottom in list order.
     */
    public final void setupRecyclerView(){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        adapter = new CategoryAdapter(this,categories);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setAdapter(adapter);
    }




}
