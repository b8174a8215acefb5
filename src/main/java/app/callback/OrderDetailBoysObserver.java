/*
 * Fills the delivery boy spinner on the order detail screen from an RxJava account list response.
 * On success with a non-empty list it stores the accounts and appends each user name to
 * deliveryBoyNames. It then wraps those names in an ArrayAdapter and attaches a
 * DeliveryBoySpinnerListener. An empty list, a failed flag or a stream error only shows a toast.
 */
package app.callback;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.activity.OrderDetailActivity;

import java.util.ArrayList;

import app.model.UserAccountListResponse;
import app.util.DebugUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderDetailBoysObserver implements Observer<UserAccountListResponse> {

    public final OrderDetailActivity activity;

    public OrderDetailBoysObserver(OrderDetailActivity activity) {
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
        if(value.success){
            activity.deliveryBoys = (ArrayList) value.data;
            if (activity.deliveryBoys.size() != 0) {
                // Names are appended in list order, so spinner position i names deliveryBoys[i] as
                // long as deliveryBoyNames starts out empty.
                for (int i = 0; i < activity.deliveryBoys.size(); i++) {
                    activity.deliveryBoyNames.add(activity.deliveryBoys.get(i).userName);
                }
                activity.deliveryBoyAdapter = new ArrayAdapter<String>(
                        activity, R.layout.spinner_item,
                        activity.deliveryBoyNames);
                activity.deliveryBoyAdapter.setDropDownViewResource(R.layout.spinner_item);
                activity.deliveryBoySpinner.setAdapter(activity.deliveryBoyAdapter);
                // The listener is attached only after the adapter is set, and it reads
                // deliveryBoys by spinner position.
                activity.deliveryBoySpinner.setOnItemSelectedListener(new DeliveryBoySpinnerListener(activity));
            } else {
                Toast.makeText(activity, "No delivery boy is available", Toast.LENGTH_LONG).show();
            }
        }else{
            activity.showToast(value.message);
        }

    }

    @Override
    public void onError(Throwable e) {
        DebugUtil.logThrowable(e , DebugUtil.newBuilder("--") , "error");
        activity.showToast("Please try again");
    }

    @Override
    public void onComplete() {

    }
}
