/*
 * Click listener that closes the store manager add screen by finishing the activity passed to its
 * constructor.
 */
package app.callback;

import android.view.View;

import com.evvarix.grocershop.activity.StoreMangerAddActivity;

public class StoreAddFinishListener implements View.OnClickListener {

    public final StoreMangerAddActivity activity;

    public StoreAddFinishListener(StoreMangerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
