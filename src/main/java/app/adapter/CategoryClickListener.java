/*
 * Handles taps on a category row's products link. A category whose level is "0" only gets a
 * Snackbar refusal. Any other category closes the current screen and opens ProductActivity with
 * the category id as the "catId" extra.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evvarix.grocershop.activity.ProductActivity;
import com.google.android.material.snackbar.Snackbar;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter.CategoryViewHolder holder;
    public final CategoryAdapter adapter;
    public CategoryClickListener(CategoryAdapter adapter,
                                 CategoryAdapter.CategoryViewHolder holder){

        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // The tag was set by CategoryAdapter as a decimal string. A non-numeric tag throws
        // NumberFormatException, and a list that shrank since the bind throws
        // IndexOutOfBoundsException.
        int position = Integer.parseInt(view.getTag().toString());
        // Reads the level field directly with the same "0" rule the adapter uses to hide this
        // link.
        if(adapter.categories.get(position).level.equalsIgnoreCase("0")){
            Snackbar snackbar = Snackbar
                    .make(holder.rootLayout, "You Can't add products to this category", Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            ((Activity)adapter.context).finish();
            Intent intent = new Intent(adapter.context, ProductActivity.class);
            intent.putExtra("catId", adapter.categories.get(position).id);
            adapter.context.startActivity(intent);
        }

    }
}
