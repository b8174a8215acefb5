/*
 * Loads the items of one order into the order detail activity from an RxJava cart item response.
 * It stores them in productList and builds the recycler view when the list is not empty. A failed
 * flag or a stream error shows a toast, and an empty list changes nothing on screen.
 */
package app.callback;

import android.util.Log;

import com.evvarix.grocershop.activity.OrderDetailActivity;

import java.util.ArrayList;

import app.model.CartItemListResponse;
import app.util.DebugUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderItemsObserver implements Observer<CartItemListResponse> {

    public final OrderDetailActivity activity;

    public OrderItemsObserver(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error","--subscribed");
    }

    @Override
    public void onNext(CartItemListResponse value) {
        // Logs the success flag and the message with two direct calls instead of the chained
        // helper the other observers use.
        Log.e("result",DebugUtil.newBuilder("---").append(value.getSuccess()).toString());
        Log.e("msg","---"+value.getMessage());
        if (value.getSuccess()) {
            activity.productList = (ArrayList) value.data;
            if (activity.productList.size() != 0) {
                activity.setupRecyclerView();
            }
        } else {
            activity.showToast(value.getMessage());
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
