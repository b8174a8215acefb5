/*
 * Lists DealProduct stock entries with name, stock count and a Glide-loaded image, and can be
 * filtered by product name. stockItems holds all entries and filteredStockItems the shown subset;
 * the filter replaces filteredStockItems on the main thread. Tapping a row opens its stock history
 * through StockHistoryClickListener. The update label is shown only for users whose stored
 * user_type is "store", and it reports the item to callback through StockUpdateClickListener.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DealProduct;
import app.network.ApiClient;
import app.util.DebugUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvarix.grocershop.R;

import java.util.ArrayList;

public class StockAdapter extends RecyclerView.Adapter implements Filterable {

    public interface StockUpdateCallback {
        /**
         * Receives the product name, image file name and product id of the tapped row, read from
         * filteredStockItems.
         */
        void onStockItemSelected(String name, String image, String id);
    }

    public Context context;
    public ArrayList<DealProduct> stockItems = new ArrayList<>();
    public ArrayList<DealProduct> filteredStockItems = new ArrayList<>();
    /**
     * Set in onCreateViewHolder, so it is loaded before any bind; it holds the "profile"
     * preferences that are checked for user_type.
     */
    public SharedPreferences prefs;

    public StockUpdateCallback callback;

    public StockAdapter(Context context, ArrayList<DealProduct> stockItems) {
        this.context = context;
        this.stockItems = stockItems;
        // Both fields start as the same list object, so before any filtering every stock item is
        // shown.
        this.filteredStockItems = stockItems;
    }

    public class StockViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, stockCountView, updateView;
        public ImageView productImageView;

        public StockViewHolder(View itemView) {
            super(itemView);
            updateView = itemView.findViewById(R.id.update_tv);
            productImageView = itemView.findViewById(R.id.product_iv);
            nameView = itemView.findViewById(R.id.txt_product_name);
            stockCountView = itemView.findViewById(R.id.txt_stock_count);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = DebugUtil.inflate(parent,R.layout.product_details_stock_row, parent, false);
        // Re-read on every holder creation; getSharedPreferences returns the same instance for the
        // same name within a process.
        prefs = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
        return new StockViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StockViewHolder viewHolder = (StockViewHolder) holder;
        // The comparison ignores case, and a missing user_type falls back to "" and so hides the
        // update label.
        if (!prefs.getString("user_type", "").equalsIgnoreCase("store")) {
            viewHolder.updateView.setVisibility(View.GONE);
        }

        viewHolder.stockCountView.setText(filteredStockItems.get(position).stock);
        viewHolder.nameView.setText(filteredStockItems.get(position).productName);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.logo1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(viewHolder.itemView)
                .load(ApiClient.getBaseUrl() + "uploads/products/"+filteredStockItems.get(position).productImage)
                .apply(options)
                .dontAnimate()
                .into(viewHolder.productImageView);

        // The row tag is the productId itself, which StockHistoryClickListener forwards; the
        // update label carries the position into filteredStockItems instead.
        viewHolder.itemView.setTag(filteredStockItems.get(position).productId);
        viewHolder.itemView.setOnClickListener(new StockHistoryClickListener(this));
        viewHolder.updateView.setTag(""+position);
        viewHolder.updateView.setOnClickListener(new StockUpdateClickListener(this));
    }

    @Override
    public int getItemViewType(int position) {
        // Position 6 reports view type 2 and every other position type 1; onCreateViewHolder
        // ignores viewType, so both inflate the same row layout.
        if (position == 6) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return filteredStockItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<DealProduct> matches;

                if (charString.isEmpty()) {
                    // An empty query gives back the full list object, so filteredStockItems and
                    // stockItems become the same list again.
                    matches = stockItems;
                } else {
                    ArrayList<DealProduct> filteredList = new ArrayList<>();
                    for (DealProduct item : stockItems) {

                        // A case-insensitive substring match on productName only; for example
                        // "ric" matches "Basmati Rice".
                        if (item.productName.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    // performFiltering runs on the filter's worker thread, so the field is only
                    // written on the main thread in publishResults.
                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering always stores an
                // ArrayList<DealProduct> in values.
                filteredStockItems = (ArrayList<DealProduct>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }
}
