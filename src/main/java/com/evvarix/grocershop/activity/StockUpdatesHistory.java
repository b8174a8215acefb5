/*
 * Lists the stock update history of one product, identified by the "productId" intent extra.
 * onCreate starts the getStock request on the IO scheduler and hands the results, on the main
 * thread, to a StockHistoryObserver that receives this activity. setupRecycler binds a vertical
 * list adapter to the shared stockUpdates list, so entries in that list are the rows shown.
 * showMessage gives a long toast for user messages.
 */
package com.evvarix.grocershop.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.StockHistoryObserver;
import app.adapter.ProductHistoryAdapter;
import app.model.ProductSale;

import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.evvarix.grocershop.R;

import java.util.ArrayList;

public class StockUpdatesHistory extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView stockRecycler;
    public ArrayList<ProductSale> stockUpdates = new ArrayList<>();
    public ProductHistoryAdapter stockAdapter;
    public String productId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_updates_history);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Stccks Update History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        stockRecycler = findViewById(R.id.rv_stock_update);
        productId = getIntent().getStringExtra("productId");
        // Without a productId no request is made, and the screen shows an empty list.
        if (productId != null) {
            ApiClient.getApi().getStock(productId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StockHistoryObserver(this));
        }
    }

    public void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Back simply closes the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen. The call then still falls through to the
        // superclass, whose return value is passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call creates a fresh adapter over the same stockUpdates list, so the list's current
     * contents become the rows.
     */
    public final void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        stockAdapter = new ProductHistoryAdapter(this, stockUpdates);
        stockRecycler.setLayoutManager(layoutManager);
        stockRecycler.setAdapter(stockAdapter);
    }
}
