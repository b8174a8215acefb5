/*
 * Closes StoreViewDeliveryBoyLstActivity when the attached view is tapped, by calling finish() on
 * the activity given to the constructor.
 */
package app.listeners.store;

import android.view.View;

import com.evvarix.grocershop.activity.Store.StoreViewDeliveryBoyLstActivity;

public class StoreDeliveryBoyCloseClickListener implements View.OnClickListener {
    public final StoreViewDeliveryBoyLstActivity activity;
    public StoreDeliveryBoyCloseClickListener(StoreViewDeliveryBoyLstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
