/*
 * Click handler that closes SingleManagerActivity by calling finish() on it; the clicked view is
 * ignored.
 */
package app.callback;

import android.view.View;

import com.evvarix.grocershop.activity.SingleManagerActivity;

public class ManagerFinishClickListener implements View.OnClickListener {
    public final SingleManagerActivity activity;

    public ManagerFinishClickListener(SingleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
