/*
 * Lists ProductItem entries with name, stock and an image fetched through Glide from the backend's
 * product uploads path. Each row's edit label is tagged with its position and gets a
 * ProductEditListener, which uses callback to open the product editor for that item.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ProductItem;
import app.network.ApiClient;
import app.util.DebugUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvarix.grocershop.R;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter {

    public interface ProductActionCallback {
    }

    public ArrayList<ProductItem> products = new ArrayList<>();

    /**
     * Stays null until assigned; ProductEditListener ignores clicks while it is null and otherwise
     * casts it to ProductActivity.ProductClickHandler.
     */
    public ProductActionCallback callback;

    public ProductAdapter(Context context, ArrayList<ProductItem> products) {
        this.products = products;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, qtyView, editView;
        public ImageView imageView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            TextView deleteView = itemView.findViewById(R.id.txt_product_delete);
            editView = itemView.findViewById(R.id.txt_product_edit);
            qtyView = itemView.findViewById(R.id.txt_qty);
            nameView = itemView.findViewById(R.id.txt_product_name);
            imageView = itemView.findViewById(R.id.img_product_image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = DebugUtil.inflate(parent,R.layout.product_list, parent, false);

        return new ProductViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        viewHolder.nameView.setText(products.get(position).productName);
        viewHolder.qtyView.setText(products.get(position).stock);
        // The image URL is the API base URL plus "uploads/products/" plus the file name; a
        // productImage of "rice.jpg" gives base + "uploads/products/rice.jpg".
        String url = ApiClient.getBaseUrl() + "uploads/products/" + products.get(position).productImage;
        // Images are center-cropped, disk-cached in both original and transformed form, loaded at
        // high priority, and replaced by logo1 when loading fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.logo1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // Glide is bound to the row view, and into() cancels any earlier request on the same
        // ImageView, so a recycled row ends up showing only its current product's image.
        Glide.with(viewHolder.itemView).load(url)
                .apply(options)
                .dontAnimate()
                .into(viewHolder.imageView);
        // The position tag is parsed by ProductEditListener to index the activity's productList.
        viewHolder.editView.setTag(""+position);
        viewHolder.editView.setOnClickListener(new ProductEditListener(this));
    }

    @Override
    public int getItemViewType(int position) {
        // Position 6 reports view type 2 and every other position type 1; onCreateViewHolder
        // ignores viewType, so both inflate product_list.
        if (position == 6) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
