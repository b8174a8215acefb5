/*
 * Lists Branch shops with a location name and a store image, and marks at most one as selected.
 * selectedPosition decides how each bound row looks: the matching row gets a green frame, a green
 * name background and white text, and every other row is grey. ShopClickListener updates
 * selectedPosition on the activity's shopsAdapter and calls notifyDataSetChanged, so all rows are
 * rebound with the new highlight.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Branch;
import app.network.ApiClient;
import app.util.DebugUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvarix.grocershop.R;

import java.util.ArrayList;

public class ShopAdapter extends RecyclerView.Adapter {

    public interface ShopSelectionCallback {
    }

    public Context context;
    /**
     * -1 matches no position, so every row starts unselected.
     */
    public int selectedPosition = -1;
    public ArrayList<Branch> shops = new ArrayList<>();

    /**
     * ShopClickListener casts this to ShopSelectionActivity.ShopClickHandler; while it is null, a
     * tap only reads the branch id and changes nothing.
     */
    public ShopSelectionCallback callback;

    public ShopAdapter(Context context, ArrayList<Branch> shops) {
        this.context = context;
        this.shops = shops;
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView shopImageView, selectImageView;

        public ShopViewHolder(View itemView) {
            super(itemView);
            shopImageView = itemView.findViewById(R.id.shop_iv);
            selectImageView = itemView.findViewById(R.id.select_iv);
            nameView = itemView.findViewById(R.id.shop_name_tv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = DebugUtil.inflate(parent, R.layout.shop_lst_row, parent, false);

        return new ShopViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShopViewHolder viewHolder = (ShopViewHolder) holder;
        // The position tag lets ShopClickListener find the branch in shops.
        viewHolder.itemView.setTag("" + position);
        viewHolder.itemView.setOnClickListener(new ShopClickListener(this));
        viewHolder.nameView.setText(shops.get(position).branchLocation);
        // The image URL is the backend's store upload path plus userImage.
        String url = ApiClient.getBaseUrl() + "uploads/store/"+shops.get(position).userImage;

        // Same options as the product lists: center crop, full disk caching, high priority, and
        // logo1 when loading fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.logo1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // Glide is bound to the adapter's context rather than to the row view.
        Glide.with(context).load(url)
                .apply(options)
                .dontAnimate()
                .into(viewHolder.shopImageView);
        Glide.with(context).load(url)
                .apply(options)
                .dontAnimate()
                .into(viewHolder.shopImageView);
        // Both branches set all three properties, so a recycled row never keeps the highlight from
        // its previous binding.
        if (selectedPosition==position) {
            viewHolder.selectImageView.setBackgroundResource(R.drawable.rect_green_round);
            viewHolder.nameView.setBackgroundColor(Color.parseColor("#4CAF50"));
            viewHolder.nameView.setTextColor(Color.WHITE);
        } else {
            viewHolder.selectImageView.setBackgroundResource(R.drawable.rect_grey_round);
            viewHolder.nameView.setBackgroundColor(Color.WHITE);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.grey_80));
        }
    }


    @Override
    public int getItemCount() {
        return shops.size();
    }
}
