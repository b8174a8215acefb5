/*
 * Maps the stock-limit spinner position to activity.stockLimit and shows the chosen limit in
 * fromStockCount.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.evvarix.grocershop.activity.StockActivity;

public class StockSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final StockActivity activity;

    public StockSpinnerListener(StockActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 3 give 0, 5, 10 and 20; for example, position 2 sets 10 and shows Less
        // than 10. Any other position keeps the previous limit, and StockConfirmClickListener
        // treats 0 as no limit.
        switch (position) {
            case 0:
                activity.stockLimit = 0;
                break;
            case 1:
                activity.stockLimit = 5;
                break;
            case 2:
                activity.stockLimit = 10;
                break;
            case 3:
                activity.stockLimit = 20;
                break;
        }
        activity.fromStockCount.setText("Less than  " + activity.stockLimit);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
