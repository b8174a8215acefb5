/*
 * Closes StoreProfileActivity when the attached view is tapped, by calling finish() on the
 * activity given to the constructor.
 */
package app.listeners.store;

import android.view.View;

import com.evvarix.grocershop.activity.Store.StoreProfileActivity;

public class StoreProfileCloseClickListener implements View.OnClickListener {
    public final StoreProfileActivity activity;
    public StoreProfileCloseClickListener(StoreProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
