/*
 * Handles the reply to a product save from the AddNewProduct screen. Each path re-enables
 * addProductButton. A VerifyResponse with getSuccess() true shows its message, finishes the screen
 * and opens CategoryActivity; a failure shows only the message, and a network error shows Please
 * try again.
 */
package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.content.Intent;
import android.util.Log;

import app.model.VerifyResponse;

import com.evvarix.grocershop.activity.AddNewProduct;
import com.evvarix.grocershop.activity.CategoryActivity;

public class AddNewProductSaveObserver implements Observer<VerifyResponse> {
    public final AddNewProduct activity;

    public AddNewProductSaveObserver(AddNewProduct activity) {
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
    public void onNext(VerifyResponse msgResponse) {
        Log.e("result", "---" + msgResponse.getSuccess());
        Log.e("msg", "---" + msgResponse.message);
        if (msgResponse.getSuccess()) {
            activity.addProductButton.setEnabled(true);
            activity.showToast(msgResponse.message);
            // The screen is finished before CategoryActivity starts, so going back from the list
            // does not return to the form.
            activity.finish();
            Intent intent = new Intent(activity, CategoryActivity.class);
            activity.startActivity(intent);
        } else {
            activity.addProductButton.setEnabled(true);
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
