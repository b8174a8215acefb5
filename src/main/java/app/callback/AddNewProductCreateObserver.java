/*
 * Handles the reply to a product create request from the AddNewProduct screen. Both onNext and
 * onError re-enable addProductButton. A successful ConfirmResponse shows the message, finishes the
 * screen and opens CategoryActivity, a failure shows only the message, and a network error shows
 * Please try again.
 */
package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.content.Intent;
import android.util.Log;

import app.model.ConfirmResponse;

import com.evvarix.grocershop.activity.AddNewProduct;
import com.evvarix.grocershop.activity.CategoryActivity;

public class AddNewProductCreateObserver implements Observer<ConfirmResponse> {
    public final AddNewProduct activity;

    public AddNewProductCreateObserver(AddNewProduct activity) {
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
    public void onNext(ConfirmResponse msgResponse) {
        // Re-enabled before the result is checked, so both branches leave the product button
        // usable.
        activity.addProductButton.setEnabled(true);
        Log.e("result", "---" + msgResponse.getSuccess());
        Log.e("msg", "---" + msgResponse.message);
        if (msgResponse.getSuccess()) {
            activity.showToast(msgResponse.message);
            activity.finish();
            Intent intent = new Intent(activity, CategoryActivity.class);
            activity.startActivity(intent);
        } else {
            activity.showToast(msgResponse.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.addProductButton.setEnabled(true);
        Log.e("error", "--" + e.getMessage());
        activity.showToast("Please try again");
    }
}
