package app.callback;

import android.view.View;

import com.evvarix.grocershop.activity.SingleDeliveryBoyDetailsActivity;

/**
 * Closes the details screen when the view is clicked.
 */
public class ShopFinishClickListener implements View.OnClickListener {
    public final SingleDeliveryBoyDetailsActivity activity;

    public ShopFinishClickListener(SingleDeliveryBoyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
