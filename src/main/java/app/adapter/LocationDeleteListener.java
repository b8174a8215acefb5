/*
 * Handles a tap on a location row's delete icon by asking for confirmation in a dialog that cannot
 * be cancelled by tapping outside or pressing back. The tagged position picks the society id; Yes
 * hands that id to LocationDeleteConfirmListener and No goes to DialogDismissListener.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.callback.DialogDismissListener;
import app.callback.LocationDeleteConfirmListener;
import app.callback.LocationsHolder;

import com.evvarix.grocershop.R;

public class LocationDeleteListener implements View.OnClickListener {

    public final LocationAdapter adapter;

    public LocationDeleteListener(LocationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        if (adapter.callback != null) {
            LocationsHolder holder = (LocationsHolder) adapter.callback;
            // Indexes the activity's locations list, not adapter.locations, so the two lists must
            // hold the same items in the same order.
            String societyId = holder.activity.locations.get(position).getSocietyId();
            AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity, R.style.AlertDialogStyle);
            builder.setMessage("Are you sure want to delete?");
            builder.setPositiveButton("Yes", new LocationDeleteConfirmListener(holder, societyId));
            builder.setNegativeButton("No", new DialogDismissListener(holder));
            builder.setCancelable(false);
            builder.show();
        }
    }
}
