package app.adapter;

import android.view.View;

import app.callback.AddCategoryDialogListener;

/**
 * Picks the tapped parent category inside the category dialog.
 */
public class ParentCategoryClickListener implements View.OnClickListener {
    public final ParentCategoryAdapter parentAdapter;
    
    public ParentCategoryClickListener(ParentCategoryAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    @Override
    public void onClick(View v) {
        // The position is the tag set in ParentCategoryAdapter.onBindViewHolder.
        int position = Integer.parseInt(v.getTag().toString());
        if (parentAdapter.callback != null) {
            AddCategoryDialogListener listener = (AddCategoryDialogListener) parentAdapter.callback;
            listener.dialog.dismiss();
            // The lookup reads listener.activity.parents, not the adapter's list, so both lists
            // must hold the same items in the same order.
            listener.activity.parentText.setText(listener.activity.parents.get(position).title);
            listener.activity.parentId = listener.activity.parents.get(position).getId();
        }
    }
}
