/*
 * Handles the server's reply to a category create request made from the AddCategory screen. onNext
 * and onError both re-enable the add button first, so the user can submit again. A successful
 * reply shows the server message, closes the screen and opens CategoryActivity; a failed reply or
 * a network error only shows a toast.
 */
package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.content.Intent;
import android.util.Log;

import app.model.SimpleResponse;

import com.evvarix.grocershop.activity.AddCategory;
import com.evvarix.grocershop.activity.CategoryActivity;

public class AddCategoryCreateObserver implements Observer<SimpleResponse> {
    public final AddCategory activity;

    public AddCategoryCreateObserver(AddCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error", "--subscribed");
    }

    @Override
    public void onNext(SimpleResponse msgResponse) {
        Log.e("result", "---" + msgResponse.success);
        Log.e("msg", "---" + msgResponse.message);
        // Re-enabled before the branch, so a rejected create leaves the form usable.
        activity.addButton.setEnabled(true);
        // A successful create closes this screen and reopens the category list.
        if (msgResponse.success) {
            activity.showToast(msgResponse.message);
            activity.finish();
            Intent intent = new Intent(activity, CategoryActivity.class);
            activity.startActivity(intent);
        } else {
            activity.showToast(msgResponse.message);
        }
    }

    /**
     * On error the button is re-enabled so the create can be retried.
     */
    @Override
    public void onError(Throwable e) {
        activity.addButton.setEnabled(true);
        Log.e("error", "--" + e.getMessage());
        activity.showToast("Please try again");
    }
}
