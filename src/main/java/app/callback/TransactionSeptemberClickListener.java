/*
 * Handles a tap on the September label of TransactionDetailsActivity. It sets the activity's
 * selectedMonth, highlights September alone among the twelve month labels, and asks the activity
 * to reload its transactions.
 */
package app.callback;

import android.graphics.Color;
import android.view.View;

import com.evvarix.grocershop.activity.TransactionDetailsActivity;

public class TransactionSeptemberClickListener implements View.OnClickListener {
    public final TransactionDetailsActivity activity;

    public TransactionSeptemberClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The month is written as two digits, "-09", so the key has the same width as the "-10" to
        // "-12" keys.
        activity.selectedMonth = activity.yearText.getText().toString()+"-09";

        // Every other label is reset to transparent and September painted white, so exactly one
        // month stays highlighted.
        activity.januaryText.setBackgroundColor(Color.TRANSPARENT);
        activity.februaryText.setBackgroundColor(Color.TRANSPARENT);
        activity.marchText.setBackgroundColor(Color.TRANSPARENT);
        activity.aprilText.setBackgroundColor(Color.TRANSPARENT);
        activity.mayText.setBackgroundColor(Color.TRANSPARENT);
        activity.juneText.setBackgroundColor(Color.TRANSPARENT);
        activity.julyText.setBackgroundColor(Color.TRANSPARENT);
        activity.augustText.setBackgroundColor(Color.TRANSPARENT);
        activity.septemberText.setBackgroundColor(Color.WHITE);
        activity.octoberText.setBackgroundColor(Color.TRANSPARENT);
        activity.novemberText.setBackgroundColor(Color.TRANSPARENT);
        activity.decemberText.setBackgroundColor(Color.TRANSPARENT);

        // Called last so the reload runs after selectedMonth already holds the new key.
        activity.loadTransactionsByMonth();
    }
}
