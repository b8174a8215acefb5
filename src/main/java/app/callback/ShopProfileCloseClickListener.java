/*
 * Closes ShopProfileUpdateActivity when the attached view is tapped, by calling finish() on the
 * activity given to the constructor.
 */
package app.callback;

import android.view.View;

import com.evvarix.grocershop.activity.ShopProfileUpdateActivity;

public class ShopProfileCloseClickListener implements View.OnClickListener {
    public final ShopProfileUpdateActivity activity;
    public ShopProfileCloseClickListener(ShopProfileUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
