/*
 * Loads the category list into CategoryActivity. A successful reply stores its data on the
 * activity and calls setupRecyclerView if the list has entries. A failed reply shows the server
 * message in messageText, and a network error shows the exception message there plus a Please try
 * again toast.
 */
package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.util.Log;
import android.view.View;

import app.model.CategoryListResponse;

import com.evvarix.grocershop.activity.CategoryActivity;

import java.util.ArrayList;

public class CategoryListObserver implements Observer<CategoryListResponse> {
    public final CategoryActivity activity;

    public CategoryListObserver(CategoryActivity activity) {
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
    public void onNext(CategoryListResponse msgResponse) {
        Log.e("result", "---" + msgResponse.success);
        Log.e("msg", "---" + msgResponse.message);
        if (msgResponse.success) {
            activity.categories = (ArrayList) msgResponse.getData();
            // A successful reply with zero categories gets a No Category text in place of an empty
            // list.
            if (activity.categories.size() != 0) {
                activity.setupRecyclerView();
            } else {
                activity.messageText.setVisibility(View.VISIBLE);
                activity.messageText.setText("No Category");
            }
        } else {
            activity.messageText.setVisibility(View.VISIBLE);
            activity.messageText.setText(msgResponse.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.messageText.setVisibility(View.VISIBLE);
        activity.messageText.setText(e.getMessage());
        Log.e("error", "--" + e.getMessage());
        activity.showToast("Please try again");
    }
}
