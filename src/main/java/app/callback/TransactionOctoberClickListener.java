/*
 * Handles a tap on the October label of TransactionDetailsActivity. It sets the activity's
 * selectedMonth, highlights October alone among the twelve month labels, and asks the activity to
 * reload its transactions.
 */
package app.callback;

import android.graphics.Color;
import android.view.View;

import com.evvarix.grocershop.activity.TransactionDetailsActivity;

public class TransactionOctoberClickListener implements View.OnClickListener {
    public final TransactionDetailsActivity activity;

    public TransactionOctoberClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The month key is the year label's text, used exactly as displayed, followed by "-10".
        activity.selectedMonth = activity.yearText.getText().toString()+"-10";

        // Every other label is reset to transparent and October painted white, so exactly one
        // month is highlighted whichever was chosen before.
        activity.januaryText.setBackgroundColor(Color.TRANSPARENT);
        activity.februaryText.setBackgroundColor(Color.TRANSPARENT);
        activity.marchText.setBackgroundColor(Color.TRANSPARENT);
        activity.aprilText.setBackgroundColor(Color.TRANSPARENT);
        activity.mayText.setBackgroundColor(Color.TRANSPARENT);
        activity.juneText.setBackgroundColor(Color.TRANSPARENT);
        activity.julyText.setBackgroundColor(Color.TRANSPARENT);
        activity.augustText.setBackgroundColor(Color.TRANSPARENT);
        activity.septemberText.setBackgroundColor(Color.TRANSPARENT);
        activity.octoberText.setBackgroundColor(Color.WHITE);
        activity.novemberText.setBackgroundColor(Color.TRANSPARENT);
        activity.decemberText.setBackgroundColor(Color.TRANSPARENT);

        // Called last so the reload runs after selectedMonth already holds the new key.
        activity.loadTransactionsByMonth();
    }
}
