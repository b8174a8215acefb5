/*
 * Handles a tap on the April label of the transaction screen. It sets the selected month to April
 * of the year shown, highlights April by clearing all eleven other month labels, then reloads the
 * transactions for that month.
 */
package app.callback;

import android.graphics.Color;
import android.view.View;

import com.evvarix.grocershop.activity.TransactionDetailsActivity;

public class TransactionAprilClickListener implements View.OnClickListener {

    public final TransactionDetailsActivity activity;

    public TransactionAprilClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The key is the year text, a dash and a two-digit month, so a year text YYYY yields
        // YYYY-04; the year is used exactly as typed, without checks.
        activity.selectedMonth = activity.yearText.getText().toString()+"-"+"04";
        activity.januaryText.setBackgroundColor(Color.TRANSPARENT);
        activity.februaryText.setBackgroundColor(Color.TRANSPARENT);
        activity.marchText.setBackgroundColor(Color.TRANSPARENT);
        activity.aprilText.setBackgroundColor(Color.WHITE);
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
