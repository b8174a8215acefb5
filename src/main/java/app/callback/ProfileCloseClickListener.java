/*
 * Closes ProfileActivity when the attached view is tapped, by calling finish() on the activity
 * given to the constructor.
 */
package app.callback;

import android.view.View;

import com.evvarix.grocershop.activity.ProfileActivity;

public class ProfileCloseClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public ProfileCloseClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
