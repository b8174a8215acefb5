/*
 * Reports a tapped update label to StockAdapter's callback with the item's name, image and id. The
 * tag is a position into filteredStockItems, so it refers to the item shown when the row was last
 * bound.
 */
package app.adapter;

import android.view.View;

public class StockUpdateClickListener implements View.OnClickListener {

    public final StockAdapter adapter;

    public StockUpdateClickListener(StockAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        if (adapter.callback != null) {
            adapter.callback.onStockItemSelected(adapter.filteredStockItems.get(position).productName, adapter.filteredStockItems.get(position).productImage, adapter.filteredStockItems.get(position).productId);
        }
    }
}
