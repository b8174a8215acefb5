/*
 * Handles the delivery staff list response for StoreViewDeliveryBoyLstActivity, and every outcome
 * hides the progress bar. A successful response replaces the activity's deliveryBoys list, then
 * builds the recycler if it has entries or shows a long toast if it is empty. An unsuccessful one
 * shows the server message. A stream error is logged and asks the user to try again.
 */
package app.listeners.store;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.model.UserAccountListResponse;

import com.evvarix.grocershop.activity.Store.StoreViewDeliveryBoyLstActivity;

import app.util.DebugUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Implements the raw Observer type, so onNext receives Object and casts it itself.
 */
public class StoreDeliveryBoySubscriber implements Observer {
    public final StoreViewDeliveryBoyLstActivity activity;
    public StoreDeliveryBoySubscriber(StoreViewDeliveryBoyLstActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error","--subscribed");
    }

    @Override
    public void onNext(Object o) {
        // Any emitted value other than UserAccountListResponse throws ClassCastException here.
        UserAccountListResponse response = (UserAccountListResponse) o;
        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---"), response.success, "result", "---"), response.message, "msg");
        if(response.success){
            activity.progressBar.setVisibility(View.GONE);
            // An unchecked raw cast, so the element types are not verified.
            activity.deliveryBoys = (ArrayList) response.data;
            if(activity.deliveryBoys.size() != 0) {
                activity.setupRecycler();
            } else{
                Toast.makeText(activity, "No delivery boy is available", Toast.LENGTH_LONG).show();
            }
        } else{
            activity.progressBar.setVisibility(View.GONE);
            activity.showToast(response.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.progressBar.setVisibility(View.GONE);
        DebugUtil.logThrowable(e, new StringBuilder().append("--"), "error");
        activity.showToast("Please try again");
    }

    @Override
    public void onComplete() {

    }


}
