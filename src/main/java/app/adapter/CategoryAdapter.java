/*
 * Binds CategoryNode items into RecyclerView rows that show a title, an image loaded from the
 * server, and a products link that appears only when the level is not "0". Each bind stores the
 * row position as a string tag on the products link and on the whole row. It attaches a
 * CategoryClickListener and a CategoryEditClickListener, which read that tag back and index the
 * public categories list and context fields. The constructor keeps the caller's list object
 * itself, so adapter and caller share one list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryNode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvarix.grocershop.R;

import app.network.ApiClient;
import app.util.DebugUtil;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Read directly by both click listeners, which index it with the tagged position; the
     * constructor replaces the initial empty list with the caller's.
     */
    public ArrayList<CategoryNode> categories = new ArrayList<>();
    /**
     * Both click listeners cast this to Activity, so it must be an Activity context.
     */
    public Context context;

    public CategoryAdapter(Context context, ArrayList<CategoryNode> categories){
        this.context = context;
        this.categories = categories;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = DebugUtil.inflate(parent, R.layout.category_list, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 6)
            return 2;
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.nameText.setText(this.categories.get(position).getTitle());

        // The level is compared case-insensitively with "0"; any other value, e.g. "1", shows the
        // products link. A null level throws NullPointerException here.
        if (!this.categories.get(position).getLevel().equalsIgnoreCase("0")) {
            categoryViewHolder.productsText.setVisibility(View.VISIBLE);
        } else {
            categoryViewHolder.productsText.setVisibility(View.GONE);
        }

        // The URL is the base URL, then "uploads/category/", then the stored image name, joined
        // with no separator added. For example, image "veg.png" gives base +
        // "uploads/category/veg.png".
        String url = ApiClient.getBaseUrl() + "uploads/category/" + this.categories.get(position).getImage();
        // A failed load shows the logo1 drawable, and Glide caches both the original and the
        // transformed image on disk.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.logo1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(categoryViewHolder.itemView)
                .load(url)
                .apply(requestOptions)
                .dontAnimate()
                .into(categoryViewHolder.imageView);


        // The tag holds the position at bind time as text. On a click it is parsed back and used
        // to index whatever item then sits at that index.
        categoryViewHolder.productsText.setTag(position + "");
        categoryViewHolder.productsText.setOnClickListener(new CategoryClickListener(this, categoryViewHolder));

        categoryViewHolder.itemView.setTag(position+"");
        categoryViewHolder.itemView.setOnClickListener(new CategoryEditClickListener(this));

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText, productsText;
        public ImageView imageView;
        public RelativeLayout rootLayout;
        public CategoryViewHolder(@NonNull View v) {
            super(v);

            nameText = v.findViewById(R.id.txt_category_name);
            imageView = v.findViewById(R.id.img_category_pic);
            productsText = v.findViewById(R.id.txt_products);
            rootLayout = v.findViewById(R.id.rl);
        }
    }

}
