package app.callback;

import android.graphics.Color;
import android.view.View;

import com.evvarix.grocershop.activity.TransactionDetailsActivity;

/**
 * Selects October for the year shown in yearText and reloads that month's transactions.
 */
public class TransactionOctoberClickListener implements View.OnClickListener {
    public final TransactionDetailsActivity activity;

    public TransactionOctoberClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The key is the shown year text plus "-10", for example "2023-10".
        activity.selectedMonth = activity.yearText.getText().toString()+"-10";

        // All month labels are cleared first, then only this month's label is set white.
        activity.textView329.setBackgroundColor(0);
        activity.textView325.setBackgroundColor(0);
        activity.textView328.setBackgroundColor(0);
        activity.textView330.setBackgroundColor(0);
        activity.textView331.setBackgroundColor(0);
        activity.textView332.setBackgroundColor(0);
        activity.textView337.setBackgroundColor(0);
        activity.textView335.setBackgroundColor(0);
        activity.textView336.setBackgroundColor(0);
        activity.textView334.setBackgroundColor(Color.WHITE);
        activity.textView338.setBackgroundColor(0);
        activity.textView339.setBackgroundColor(0);

        activity.loadTransactionsByMonth();
    }
}
