/*
 * Opens AddCategory in edit mode for the tapped row. It finishes the current activity and sends
 * "from" = "edit" plus the category id as "catId". The row index comes from the view's string tag,
 * set by CategoryAdapter.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evvarix.grocershop.activity.AddCategory;

public class CategoryEditClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;

    public CategoryEditClickListener(CategoryAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());

        ((Activity) adapter.context).finish();
        Intent intent = new Intent(adapter.context, AddCategory.class);
        intent.putExtra("from", "edit");
        intent.putExtra("catId", adapter.categories.get(position).id);
        adapter.context.startActivity(intent);
    }
}
