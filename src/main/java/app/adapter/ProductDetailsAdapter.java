/*
 * Lists CartItem lines with product name, quantity, price and a Glide-loaded product image. Rows
 * are tagged with their position and get a ProductDetailClickListener. The list is stored by
 * reference in the constructor and is not replaced anywhere in this class.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CartItem;
import app.network.ApiClient;
import app.util.DebugUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvarix.grocershop.R;

import java.util.ArrayList;

public class ProductDetailsAdapter extends RecyclerView.Adapter {

    public ArrayList<CartItem> items = new ArrayList<>();

    public ProductDetailsAdapter(Context context, ArrayList<CartItem> items) {
        this.items = items;
    }

    public class ProductDetailsViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, qtyView, subTotalView;
        public ImageView imageView;

        public ProductDetailsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_product_name);
            qtyView = itemView.findViewById(R.id.txt_qty);
            subTotalView = itemView.findViewById(R.id.txt_sub_total);
            imageView = itemView.findViewById(R.id.img_product_image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = DebugUtil.inflate(parent,R.layout.product_details_row, parent, false);

        return new ProductDetailsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductDetailsViewHolder viewHolder = (ProductDetailsViewHolder) holder;
        viewHolder.itemView.setTag("" + position);
        viewHolder.nameView.setText(items.get(position).productName);
        // Quantity and price go straight to setText; the price is shown in the sub-total view as
        // given, without being multiplied by quantity.
        viewHolder.qtyView.setText(items.get(position).quantity);
        viewHolder.subTotalView.setText(items.get(position).price);

        // Same Glide options as the other product lists: center crop, full disk caching, high
        // priority, and logo1 on failure.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.logo1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // The URL is the API base URL plus "uploads/products/" plus getProductImage().
        Glide.with(viewHolder.itemView)
                .load(ApiClient.getBaseUrl() + "uploads/products/"+items.get(position).getProductImage())
                .apply(options)
                .dontAnimate()
                .into(viewHolder.imageView);
        // ProductDetailClickListener's onClick performs no action, so the position tag set above
        // is not read.
        viewHolder.itemView.setOnClickListener(new ProductDetailClickListener(this));
    }

    @Override
    public int getItemViewType(int position) {
        // Position 6 reports view type 2 and every other position type 1; onCreateViewHolder
        // ignores viewType, so both inflate product_details_row.
        if (position == 6) {
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
