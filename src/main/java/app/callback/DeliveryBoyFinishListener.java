/*
 * Click listener that closes the delivery boy list screen by finishing the activity it was built
 * with.
 */
package app.callback;

import android.view.View;

import com.evvarix.grocershop.activity.DeliveryBoyLstActivity;

public class DeliveryBoyFinishListener implements View.OnClickListener {

    public final DeliveryBoyLstActivity activity;

    public DeliveryBoyFinishListener(DeliveryBoyLstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
