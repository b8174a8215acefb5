package app.callback;

import android.graphics.Color;
import android.view.View;

import com.evvarix.grocershop.activity.TransactionDetailsActivity;

/**
 * Selects September for the year currently shown in yearText and reloads that month's
 * transactions.
 */
public class TransactionSeptemberClickListener implements View.OnClickListener {
    public final TransactionDetailsActivity activity;

    public TransactionSeptemberClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The month key is the shown year text plus "-09", so a year of "2023" gives "2023-09".
        activity.selectedMonth = activity.yearText.getText().toString()+"-09";

        // Every month label is cleared to transparent and only this month's label is set white, so
        // one month is highlighted at a time.
        activity.textView329.setBackgroundColor(0);
        activity.textView325.setBackgroundColor(0);
        activity.textView328.setBackgroundColor(0);
        activity.textView330.setBackgroundColor(0);
        activity.textView331.setBackgroundColor(0);
        activity.textView332.setBackgroundColor(0);
        activity.textView337.setBackgroundColor(0);
        activity.textView335.setBackgroundColor(0);
        activity.textView336.setBackgroundColor(Color.WHITE);
        activity.textView334.setBackgroundColor(0);
        activity.textView338.setBackgroundColor(0);
        activity.textView339.setBackgroundColor(0);

        activity.loadTransactionsByMonth();
    }
}
