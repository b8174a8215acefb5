/*
 * Receives the delivery boy account list from an RxJava stream and updates the list screen. On
 * success it stores the list in the activity and then either builds the recycler view or shows an
 * empty-list message. A failed flag or a stream error puts a message into messageText and hides
 * the progress bar. onSubscribe only logs, and onComplete does nothing.
 */
package app.callback;

import android.util.Log;
import android.view.View;

import com.evvarix.grocershop.activity.DeliveryBoyLstActivity;

import java.util.ArrayList;

import app.model.UserAccountListResponse;
import app.util.DebugUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DeliveryBoyObserver implements Observer<UserAccountListResponse> {

    public final DeliveryBoyLstActivity activity;

    public DeliveryBoyObserver(DeliveryBoyLstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error","--subscribed");
    }

    @Override
    public void onNext(UserAccountListResponse value) {
        // logs the success flag and the message
        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---") , value.success , "result" , "---") , value.message , "msg");
        if(value.success) {
            activity.progressBar.setVisibility(View.GONE);
            // The raw cast requires the response data to be an ArrayList. The list is stored
            // before the size check and the setupRecyclerView call, and a null list would throw on
            // size().
            activity.deliveryBoys = (ArrayList) value.data;
            if (activity.deliveryBoys.size() != 0) {
                activity.setupRecyclerView();
            } else {
                activity.messageText.setVisibility(View.VISIBLE);
                activity.messageText.setText("No delivery boy is available");
            }
        }else{
            activity.messageText.setVisibility(View.VISIBLE);
            activity.messageText.setText(value.message);
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.messageText.setVisibility(View.VISIBLE);
        activity.messageText.setText(e.getMessage());
        activity.progressBar.setVisibility(View.GONE);
        DebugUtil.logThrowable(e , new StringBuilder().append("--") , "error");
        // The error text goes into messageText, while the toast only asks the user to retry.
        activity.showToast("Please try again");
    }

    @Override
    public void onComplete() {

    }
}
