package app.callback;

import android.content.DialogInterface;

/**
 * Dialog button handler that deletes the location identified by societyId.
 */
public class LocationDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final LocationsHolder holder;
    public final String societyId;

    public LocationDeleteConfirmListener(LocationsHolder holder, String societyId) {
        this.holder = holder;
        this.societyId = societyId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The holder's activity performs the delete. The society id is passed through as the
        // location key.
        holder.activity.deleteLocation(societyId);
    }

}
