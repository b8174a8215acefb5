/*
 * Reacts to a category chosen in the StockActivity spinner. The selected item's text is shown in
 * fromTitle and turned into an id through findCategoryId, which is kept on activity.categoryId for
 * stock filtering.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.evvarix.grocershop.activity.StockActivity;

public class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final StockActivity activity;
    public final Spinner spinner;

    public CategorySpinnerListener(StockActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The name is taken from getSelectedItem().toString(), not from position, so it follows
        // the adapter's item text.
        String catName = spinner.getSelectedItem().toString();
        activity.fromTitle.setText("Category Name is: " + catName);
        activity.categoryId = activity.findCategoryId(catName);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
