/*
 * Click handler on a StockActivity dialog: it dismisses the dialog, then collapses the activity's
 * filterLayout through StockActivity.collapse.
 */
package app.callback;

import android.app.Dialog;
import android.view.View;

import com.evvarix.grocershop.activity.StockActivity;

public class StockCollapseClickListener implements View.OnClickListener {
    public final StockActivity activity;
    public final Dialog dialog;

    public StockCollapseClickListener(StockActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        StockActivity.collapse(activity.filterLayout);
    }
}
