package app.callback;

import android.graphics.Color;
import android.view.View;

import com.evvarix.grocershop.activity.TransactionDetailsActivity;

/**
 * Selects December for the year shown in yearText and reloads that month's transactions.
 */
public class TransactionDecemberClickListener implements View.OnClickListener {
    public final TransactionDetailsActivity activity;

    public TransactionDecemberClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The key is the shown year text plus "-12", for example "2023-12".
        activity.selectedMonth = activity.yearText.getText().toString()+"-12";

        // All month labels are cleared first, then only this month's label is set white.
        activity.januaryText.setBackgroundColor(0);
        activity.februaryText.setBackgroundColor(0);
        activity.marchText.setBackgroundColor(0);
        activity.aprilText.setBackgroundColor(0);
        activity.mayText.setBackgroundColor(0);
        activity.juneText.setBackgroundColor(0);
        activity.julyText.setBackgroundColor(0);
        activity.augustText.setBackgroundColor(0);
        activity.septemberText.setBackgroundColor(0);
        activity.octoberText.setBackgroundColor(0);
        activity.novemberText.setBackgroundColor(0);
        activity.decemberText.setBackgroundColor(Color.WHITE);

        activity.loadTransactionsByMonth();
    }
}
