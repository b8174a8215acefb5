/*
 * Lists ProductSale records as product_update_history_row rows showing the product name, the
 * quantity, the date part of the record's timestamp and a product photo. Images come from the
 * server's uploads/products folder through Glide, with logo1 shown when loading fails. The adapter
 * binds straight from the list passed to its constructor, so the caller's list and the displayed
 * rows are the same object.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ProductSale;
import app.network.ApiClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.evvarix.grocershop.R;

import java.util.ArrayList;

public class ProductHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor's list; items are read by position during binding.
     */
    public ArrayList<ProductSale> products = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One row layout for every item, since no view types are defined.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_update_history_row, parent, false);
        return new ProductHistoryAdapter.ProductViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ProductHistoryAdapter.ProductViewHolder viewHolder = (ProductHistoryAdapter.ProductViewHolder) holder;

        // quantity fills the stock count view.
        viewHolder.stockText.setText(products.get(position).quantity);

        viewHolder.productNameText.setText(products.get(position).productName);

        // Only the text before the first space is shown. A value holding a date and a time
        // separated by a space shows just the date, and a value with no space is shown whole.
        String date=products.get(position).date;
        String[] dateParts= date.split(" ");
        viewHolder.dateText.setText(dateParts[0]);

        // Same options as the manager rows: centre crop, logo1 on error, full disk caching and
        // high priority.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.logo1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The URL is the base URL, then 'uploads/products/', then productImage.
        Glide.with(viewHolder.itemView)
                .load(ApiClient.getBaseUrl() + "uploads/products/"+products.get(position).productImage )
                .apply(options)
                .dontAnimate()
                .into(viewHolder.productImage);


    }

    public ProductHistoryAdapter(Context context, ArrayList<ProductSale> products) {
        this.products = products;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Holds the four row views found once per inflated row.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, stockText, productNameText;
        public ImageView productImage;


        public ProductViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.txt_date);
            productImage = itemView.findViewById(R.id.product_iv);
            productNameText = itemView.findViewById(R.id.txt_product_name);
            stockText = itemView.findViewById(R.id.txt_stock_count);
        }
    }
}
