package app.callback;

import app.adapter.LocationAdapter;
import com.evvarix.grocershop.activity.LocationsActivity;

/**
 * Callback handed to the locations adapter. Dialog listeners reach the activity through it.
 */
public class LocationsHolder implements LocationAdapter.LocationsCallback {

    public final LocationsActivity activity;

    public LocationsHolder(LocationsActivity activity) {
        // Kept public so listeners such as LocationDeleteConfirmListener can call into the activity.
        this.activity = activity;
    }
}
