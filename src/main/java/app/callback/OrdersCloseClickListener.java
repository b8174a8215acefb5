/*
 * Closes OrdersActivity when the attached view is tapped, by calling finish() on the activity
 * given to the constructor.
 */
package app.callback;

import android.view.View;

import com.evvarix.grocershop.activity.OrdersActivity;

public class OrdersCloseClickListener implements View.OnClickListener {
    public final OrdersActivity activity;
    public OrdersCloseClickListener(OrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
