/*
 * Click handler that closes SingleDeliveryBoyDetailsActivity by calling finish() on it; the
 * clicked view is ignored.
 */
package app.callback;

import android.view.View;

import com.evvarix.grocershop.activity.SingleDeliveryBoyDetailsActivity;

public class DeliveryBoyDetailsFinishClickListener implements View.OnClickListener {
    public final SingleDeliveryBoyDetailsActivity activity;

    public DeliveryBoyDetailsFinishClickListener(SingleDeliveryBoyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
