/*
 * Handles a tap on the January label of the transaction screen. It sets the selected month to
 * January of the year shown, highlights January by clearing all eleven other month labels, then
 * reloads the transactions for that month.
 */
package app.callback;

import android.graphics.Color;
import android.view.View;

import com.evvarix.grocershop.activity.TransactionDetailsActivity;

public class TransactionJanuaryClickListener implements View.OnClickListener {

    public final TransactionDetailsActivity activity;

    public TransactionJanuaryClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The key is the year text, a dash and a two-digit month, so a year text YYYY yields
        // YYYY-01; the year is used exactly as typed, without checks.
        activity.selectedMonth = activity.yearText.getText().toString()+"-"+"01";
        activity.januaryText.setBackgroundColor(Color.WHITE);
        activity.februaryText.setBackgroundColor(Color.TRANSPARENT);
        activity.marchText.setBackgroundColor(Color.TRANSPARENT);
        activity.aprilText.setBackgroundColor(Color.TRANSPARENT);
        activity.mayText.setBackgroundColor(Color.TRANSPARENT);
        activity.juneText.setBackgroundColor(Color.TRANSPARENT);
        activity.julyText.setBackgroundColor(Color.TRANSPARENT);
        activity.augustText.setBackgroundColor(Color.TRANSPARENT);
        activity.septemberText.setBackgroundColor(Color.TRANSPARENT);
        activity.octoberText.setBackgroundColor(Color.TRANSPARENT);
        activity.novemberText.setBackgroundColor(Color.TRANSPARENT);
        activity.decemberText.setBackgroundColor(Color.TRANSPARENT);
        // Called after selectedMonth is set and the labels are recolored, so the load sees the new
        // month.
        activity.loadTransactionsByMonth();
    }
}
