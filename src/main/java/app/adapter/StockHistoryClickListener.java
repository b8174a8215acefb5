/*
 * Opens StockUpdatesHistory for a tapped stock row and passes the row's tag, which StockAdapter
 * sets to the product id, as the "productId" extra. Unlike the other listeners, it does not check
 * callback.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.evvarix.grocershop.activity.StockUpdatesHistory;

public class StockHistoryClickListener implements View.OnClickListener {

    public final StockAdapter adapter;

    public StockHistoryClickListener(StockAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String productId = v.getTag().toString();
        Intent intent = new Intent(adapter.context, StockUpdatesHistory.class);
        intent.putExtra("productId", productId);
        adapter.context.startActivity(intent);
    }
}
