/*
 * Opens the location editing dialog when a location row is tapped. It copies the tapped entry's
 * name, pincode, delivery charge and society id into the activity's edit fields and sets editMode,
 * all before calling LocationsActivity.showLocationDialogFor.
 */
package app.adapter;

import android.view.View;

import app.callback.LocationsHolder;

import com.evvarix.grocershop.activity.LocationsActivity;

public class LocationSelectListener implements View.OnClickListener {

    public final LocationAdapter adapter;

    public LocationSelectListener(LocationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        // Nothing happens while callback is null, so the adapter must be given a LocationsHolder
        // before rows respond to taps.
        if (adapter.callback != null) {
            LocationsHolder holder = (LocationsHolder) adapter.callback;
            holder.activity.editMode = true;
            holder.activity.editLocation = holder.activity.locations.get(position).getSocietyName();
            holder.activity.editPinCode = holder.activity.locations.get(position).pincode;
            holder.activity.editDeliveryCharge = holder.activity.locations.get(position).getDeliveryCharge();
            holder.activity.locationId = holder.activity.locations.get(position).getSocietyId();
            LocationsActivity.showLocationDialogFor(holder.activity);
        }
    }
}
