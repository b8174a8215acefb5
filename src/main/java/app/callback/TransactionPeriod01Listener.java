package app.callback;

import android.graphics.Color;
import android.view.View;

import com.evvarix.grocershop.activity.TransactionDetailsActivity;

/**
 * Selects month 01 of the year shown in yearText and reloads that month's transactions.
 */
public class TransactionPeriod01Listener implements View.OnClickListener {

    public final TransactionDetailsActivity activity;

    public TransactionPeriod01Listener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The month string is built as year plus "-01". For example, year "2023" gives "2023-01".
        activity.selectedMonth = activity.yearText.getText().toString()+"-"+"01";
        // Only the view for this month gets a white background. The other eleven month views are
        // cleared to transparent.
        activity.textView329.setBackgroundColor(Color.WHITE);
        activity.textView325.setBackgroundColor(Color.TRANSPARENT);
        activity.textView328.setBackgroundColor(Color.TRANSPARENT);
        activity.textView330.setBackgroundColor(Color.TRANSPARENT);
        activity.textView331.setBackgroundColor(Color.TRANSPARENT);
        activity.textView332.setBackgroundColor(Color.TRANSPARENT);
        activity.textView337.setBackgroundColor(Color.TRANSPARENT);
        activity.textView335.setBackgroundColor(Color.TRANSPARENT);
        activity.textView336.setBackgroundColor(Color.TRANSPARENT);
        activity.textView334.setBackgroundColor(Color.TRANSPARENT);
        activity.textView338.setBackgroundColor(Color.TRANSPARENT);
        activity.textView339.setBackgroundColor(Color.TRANSPARENT);
        // The reload runs after selectedMonth is set, because it reads the value assigned above.
        activity.loadTransactionsByMonth();
    }
}
