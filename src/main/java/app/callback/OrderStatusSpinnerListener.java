/*
 * Turns a status picked in the order detail spinner into the matching order action on
 * OrderDetailActivity. It matches on the selected item's label text, ignoring case.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evvarix.grocershop.activity.OrderDetailActivity;

public class OrderStatusSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final OrderDetailActivity activity;

    public OrderStatusSpinnerListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The label is read from the adapter view's selected item, which for these string adapters
        // is the text shown.
        String status = adapterView.getSelectedItem().toString();
        // Position 0 is skipped, so the first entry of each options list never triggers an action,
        // not even on the automatic selection a spinner makes when its adapter is set.
        if (position != 0) {
            if (status.equalsIgnoreCase("Pending")) {
                Toast.makeText(activity, "0", Toast.LENGTH_SHORT).show();
            } else if (status.equalsIgnoreCase("Confirm")) {
                // Each remaining label calls the activity action that sends its own status.
                OrderDetailActivity.runConfirmOrder(activity);
            } else if (status.equalsIgnoreCase("In Progress")) {
                OrderDetailActivity.runMarkInProgress(activity);
            } else if (status.equalsIgnoreCase("Cancel")) {
                OrderDetailActivity.runCancelOrder(activity);
            } else if (status.equalsIgnoreCase("Delivered")) {
                OrderDetailActivity.runMarkDelivered(activity);
            } else {
                Toast.makeText(activity, "No Status", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
