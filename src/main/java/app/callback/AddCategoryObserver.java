/*
 * Receives the list of possible parent categories for the AddCategory screen. A successful reply
 * replaces the activity's parents list with the reply data. A failed reply shows its message and a
 * network error shows Please try again, both through AddCategory.showMessage.
 */
package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.util.Log;

import app.model.CategoryItemListResponse;

import com.evvarix.grocershop.activity.AddCategory;

import java.util.ArrayList;

public class AddCategoryObserver implements Observer<CategoryItemListResponse> {
    public final AddCategory activity;

    public AddCategoryObserver(AddCategory activity) {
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
            // Raw cast: the list's element type is not checked here.
            activity.parents = (ArrayList) msgResponse.getData();
            activity.parents.size();
        } else {
            AddCategory.showMessage(activity, msgResponse.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        AddCategory.showMessage(activity, "Please try again");
    }
}
