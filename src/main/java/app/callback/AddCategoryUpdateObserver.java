/*
 * Handles the server's reply to a category update from the AddCategory screen, following the same
 * flow as create. Success shows the message, finishes this screen and starts CategoryActivity,
 * while a failed reply shows only the message. A network error also re-enables the add button and
 * shows Please try again.
 */
package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.content.Intent;
import android.util.Log;

import app.model.SimpleResponse;

import com.evvarix.grocershop.activity.AddCategory;
import com.evvarix.grocershop.activity.CategoryActivity;

public class AddCategoryUpdateObserver implements Observer<SimpleResponse> {
    public final AddCategory activity;

    public AddCategoryUpdateObserver(AddCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error", "--subscribed");
    }

    /**
     * The add button is re-enabled before branching so it is usable again whether or not the
     * update succeeded.
     */
    @Override
    public void onNext(SimpleResponse msgResponse) {
        Log.e("result", "---" + msgResponse.success);
        Log.e("msg", "---" + msgResponse.message);
        activity.addButton.setEnabled(true);
        if (msgResponse.success) {
            activity.showToast(msgResponse.message);
            // The editor is finished before the list opens, so going back from the list does not
            // return to it.
            activity.finish();
            Intent intent = new Intent(activity, CategoryActivity.class);
            activity.startActivity(intent);
        } else {

            activity.showToast(msgResponse.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.addButton.setEnabled(true);
        Log.e("error", "--" + e.getMessage());
        activity.showToast("Please try again");
    }
}
