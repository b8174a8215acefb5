/*
 * Click handler that closes StockActivity by calling finish(); the clicked view is ignored.
 */
package app.callback;

import android.view.View;

import com.evvarix.grocershop.activity.StockActivity;

public class StockFinishClickListener implements View.OnClickListener {
    public final StockActivity activity;

    public StockFinishClickListener(StockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
