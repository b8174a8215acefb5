/*
 * Records the delivery boy chosen in the order detail spinner by copying that entry's id into the
 * activity.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;

import com.evvarix.grocershop.activity.OrderDetailActivity;

public class DeliveryBoySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final OrderDetailActivity activity;

    public DeliveryBoySpinnerListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // The position indexes deliveryBoys directly, so the spinner items must be in the same
        // order as that list.
        activity.deliveryBoyId = activity.deliveryBoys.get(position).id;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
