/*
 * Receives the product list response for ProductActivity and writes the results into its fields.
 * On success the data becomes productList, and the recycler is set up only when that list has
 * entries. On failure the server message is shown in messageText. A stream error is logged and
 * produces a "Please try again" toast.
 */
package app.callback;

import android.util.Log;
import android.view.View;

import app.model.ProductItemListResponse;

import com.evvarix.grocershop.activity.ProductActivity;

import app.util.DebugUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ProductSubscriber implements Observer<ProductItemListResponse> {
    public final ProductActivity activity;

    public ProductSubscriber(ProductActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error","--subscribed");
    }

    /**
     * The value is cast to ProductItemListResponse on the way in, so any other emitted type throws
     * ClassCastException.
     */
    @Override
    public void onNext(ProductItemListResponse response) {
        if(response.success){
            // An unchecked raw cast, so element types are not verified. An empty successful list
            // leaves the screen as it was and shows no message.
            activity.productList = (ArrayList) response.data;
            if (activity.productList.size() > 0) {
                activity.setupRecyclerView();
            }

        }
        else{
            activity.messageText.setVisibility(View.VISIBLE);
            activity.messageText.setText(response.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        DebugUtil.logThrowable(e, DebugUtil.newBuilder("--"), "error");
        ProductActivity.showToastFor(activity, "Please try again");
    }

    @Override
    public void onComplete() {

    }
}
