package app.callback;

import android.content.Intent;
import android.util.Log;

import app.model.VerifyResponse;

import com.evvarix.grocershop.activity.AddNewProduct;
import com.evvarix.grocershop.activity.CategoryActivity;

public class AddNewProductSaveObserver implements f.a.g_2 {
    public final AddNewProduct product;

    public AddNewProductSaveObserver(AddNewProduct product) {
        this.product = product;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(f.a.k.b_2 d) {
        Log.e("error", "--subscribed");
    }

    /**
     * The save button is re-enabled on both outcomes so the user can act again.
     */
    @Override
    public void a(Object o) {
        VerifyResponse msgResponse = (VerifyResponse) o;
        Log.e("result", "---" + msgResponse.getSuccess());
        Log.e("msg", "---" + msgResponse.message);
        // On success this screen closes and the category list opens.
        if (msgResponse.getSuccess()) {
            product.saveButton.setEnabled(true);
            product.showToast(msgResponse.message);
            product.finish();
            Intent intent = new Intent(product, CategoryActivity.class);
            product.startActivity(intent);
        } else {
            product.saveButton.setEnabled(true);
            product.showToast(msgResponse.message);
        }
    }

    /**
     * Errors also re-enable the button to allow a retry.
     */
    @Override
    public void a(Throwable e) {
        product.saveButton.setEnabled(true);
        Log.e("error", "--" + e.getMessage());
        product.showToast("Please try again");
    }
}
