/*
 * Turns a category list reply into StockActivity's filter categories. Items from a successful
 * reply are converted by filterHelper.toCategoryEntries and then shown through populateCategories.
 * A failed reply toasts the server message, and a network error toasts Please try again.
 */
package app.callback;

import android.util.Log;

import app.model.CategoryItem;
import app.model.CategoryItemListResponse;

import com.evvarix.grocershop.activity.StockActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class StockItemsObserver implements Observer<CategoryItemListResponse> {
    public final StockActivity activity;

    public StockItemsObserver(StockActivity activity) {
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
    public void onNext(CategoryItemListResponse msgResponse) {
        if (msgResponse.getSuccess()) {
            ArrayList<CategoryItem> data = (ArrayList) msgResponse.getData();
            // An empty list skips both the conversion and populateCategories, so any earlier
            // categories stay in place.
            if (data.size() > 0) {
                activity.categories = activity.filterHelper.toCategoryEntries(data);
                activity.populateCategories();

            }

        } else {
            activity.showToast(msgResponse.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        activity.showToast("Please try again");
    }
}
