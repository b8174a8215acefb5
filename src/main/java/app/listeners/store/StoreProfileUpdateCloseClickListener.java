/*
 * Closes StoreProfileUpdateActivity when the attached view is tapped, by calling finish() on the
 * activity given to the constructor.
 */
package app.listeners.store;

import android.view.View;

import com.evvarix.grocershop.activity.Store.StoreProfileUpdateActivity;

public class StoreProfileUpdateCloseClickListener implements View.OnClickListener {
    public final StoreProfileUpdateActivity activity;
    public StoreProfileUpdateCloseClickListener(StoreProfileUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
