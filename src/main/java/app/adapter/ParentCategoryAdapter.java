/*
 * Lists CategoryItem titles as choices for a parent category. Each row is tagged with its position
 * and gets a ParentCategoryClickListener, which acts only when callback is set and then treats
 * callback as an AddCategoryDialogListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryItem;
import app.util.DebugUtil;

import com.evvarix.grocershop.R;

import java.util.ArrayList;

public class ParentCategoryAdapter extends RecyclerView.Adapter {

    public interface DialogCallback {
    }

    /**
     * Read by onBindViewHolder and getItemCount; the constructor stores the given list by
     * reference.
     */
    public ArrayList<CategoryItem> categories = new ArrayList<>();

    //dialog callback for parent selection
    public DialogCallback callback;

    public ParentCategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
        this.categories = categories;
    }

    public class ParentCategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public ParentCategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_parent_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = DebugUtil.inflate(parent,R.layout.parent_list, parent, false);

        return new ParentCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ParentCategoryViewHolder viewHolder = (ParentCategoryViewHolder) holder;
        // The row shows the item's title; on click the listener copies the title from the
        // activity's parents list into parentText.
        viewHolder.nameView.setText(categories.get(position).title);
        // Stores the position as a string tag. ParentCategoryClickListener parses it back and looks
        // it up in its own parents list.
        viewHolder.itemView.setTag("" + position);
        viewHolder.itemView.setOnClickListener(new ParentCategoryClickListener(this));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
