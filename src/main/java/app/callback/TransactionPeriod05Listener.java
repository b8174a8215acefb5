package app.callback;

import android.graphics.Color;
import android.view.View;

import com.evvarix.grocershop.activity.TransactionDetailsActivity;

/**
 * Selects month 05 of the year shown in yearText and reloads that month's transactions.
 */
public class TransactionPeriod05Listener implements View.OnClickListener {

    public final TransactionDetailsActivity activity;

    public TransactionPeriod05Listener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For example, year "2023" gives "2023-05".
        activity.selectedMonth = activity.yearText.getText().toString()+"-"+"05";
        activity.textView329.setBackgroundColor(Color.TRANSPARENT);
        activity.textView325.setBackgroundColor(Color.TRANSPARENT);
        activity.textView328.setBackgroundColor(Color.TRANSPARENT);
        activity.textView330.setBackgroundColor(Color.TRANSPARENT);
        // This month's view is highlighted in white. All the others are set to transparent.
        activity.textView331.setBackgroundColor(Color.WHITE);
        activity.textView332.setBackgroundColor(Color.TRANSPARENT);
        activity.textView337.setBackgroundColor(Color.TRANSPARENT);
        activity.textView335.setBackgroundColor(Color.TRANSPARENT);
        activity.textView336.setBackgroundColor(Color.TRANSPARENT);
        activity.textView334.setBackgroundColor(Color.TRANSPARENT);
        activity.textView338.setBackgroundColor(Color.TRANSPARENT);
        activity.textView339.setBackgroundColor(Color.TRANSPARENT);
        // The reload runs after selectedMonth is set, because it reads the updated value.
        activity.loadTransactionsByMonth();

    }
}
