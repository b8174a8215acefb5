package app.callback;

import android.content.Intent;
import android.util.Log;

import app.model.ConfirmResponse;

import com.evvarix.grocershop.activity.AddNewProduct;
import com.evvarix.grocershop.activity.CategoryActivity;

public class AddNewProductResultObserver implements f.a.g_2 {
    public final AddNewProduct product;

    public AddNewProductResultObserver(AddNewProduct product) {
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
     * The button is re-enabled before checking the result so neither outcome leaves it stuck
     * disabled.
     */
    @Override
    public void a(Object o) {
        ConfirmResponse msgResponse = (ConfirmResponse) o;
        product.saveButton.setEnabled(true);
        Log.e("result", "---" + msgResponse.getSuccess());
        Log.e("msg", "---" + msgResponse.message);
        // Success closes this screen and opens the category list.
        if (msgResponse.getSuccess()) {
            product.showToast(msgResponse.message);
            product.finish();
            Intent intent = new Intent(product, CategoryActivity.class);
            product.startActivity(intent);
        } else {
            product.showToast(msgResponse.message);
        }
    }

    /**
     * On error the button is re-enabled so the save can be retried.
     */
    @Override
    public void a(Throwable e) {
        product.saveButton.setEnabled(true);
        Log.e("error", "--" + e.getMessage());
        product.showToast("Please try again");
    }
}
