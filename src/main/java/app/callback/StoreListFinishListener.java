/*
 * Click listener that closes the store manager list screen by finishing the activity passed to its
 * constructor.
 */
package app.callback;

import android.view.View;

import com.evvarix.grocershop.activity.StoreMangerLstActivity;

public class StoreListFinishListener implements View.OnClickListener {

    public final StoreMangerLstActivity activity;

    public StoreListFinishListener(StoreMangerLstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
