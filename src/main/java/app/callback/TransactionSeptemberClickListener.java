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
        activity.januaryText.setBackgroundColor(0);
        activity.februaryText.setBackgroundColor(0);
        activity.marchText.setBackgroundColor(0);
        activity.aprilText.setBackgroundColor(0);
        activity.mayText.setBackgroundColor(0);
        activity.juneText.setBackgroundColor(0);
        activity.julyText.setBackgroundColor(0);
        activity.augustText.setBackgroundColor(0);
        activity.septemberText.setBackgroundColor(Color.WHITE);
        activity.octoberText.setBackgroundColor(0);
        activity.novemberText.setBackgroundColor(0);
        activity.decemberText.setBackgroundColor(0);

        activity.loadTransactionsByMonth();
    }
}
