/*
 * Applies the chosen stock filters when the dialog is confirmed. The dialog closes, filterLayout
 * expands, and a fetch is chosen from categoryId and stockLimit.
 */
package app.callback;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.evvarix.grocershop.activity.StockActivity;

public class StockConfirmClickListener implements View.OnClickListener {
    public final StockActivity activity;
    public final Dialog dialog;

    public StockConfirmClickListener(StockActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        StockActivity.expand(activity.filterLayout);
        // Category plus limit uses fetchStockByCategory, a limit alone uses fetchStockFiltered,
        // and a category alone uses refreshFilteredStock. For example, an empty categoryId with
        // stockLimit 5 goes to fetchStockFiltered; with neither set, a toast is shown.
        if (!activity.categoryId.equalsIgnoreCase("") && activity.stockLimit != 0) {
            activity.fetchStockByCategory(activity.categoryId);
        } else if (activity.stockLimit != 0) {
            activity.fetchStockFiltered();
        } else if (!activity.categoryId.equalsIgnoreCase("")) {
            activity.refreshFilteredStock();
        } else {
            Toast.makeText(activity, "Something wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
