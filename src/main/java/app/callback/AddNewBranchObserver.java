/*
 * Handles the reply to a new branch request from the AddNewBranch screen. A StatusResponse whose
 * getSuccess() is true shows its message, finishes the screen and opens ShopSelectionActivity;
 * otherwise the message is shown and the screen stays open. A network error shows Please try
 * again, and no button state is touched.
 */
package app.callback;

import android.content.Intent;
import android.util.Log;

import app.model.StatusResponse;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.evvarix.grocershop.activity.AddNewBranch;
import com.evvarix.grocershop.activity.ShopSelectionActivity;

public class AddNewBranchObserver implements Observer<StatusResponse> {
    public final AddNewBranch activity;

    public AddNewBranchObserver(AddNewBranch activity) {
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
    public void onNext(StatusResponse msgResponse) {
        Log.e("result", "---" + msgResponse.getSuccess());
        Log.e("msg", "---" + msgResponse.message);
        if (msgResponse.getSuccess()) {
            AddNewBranch.showMessage(activity, msgResponse.message);
            // Finishing before the selection screen starts keeps the form off the back stack.
            activity.finish();
            Intent intent = new Intent(activity, ShopSelectionActivity.class);
            activity.startActivity(intent);
        } else {
            AddNewBranch.showMessage(activity, msgResponse.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        AddNewBranch.showMessage(activity, "Please try again");
    }
}
