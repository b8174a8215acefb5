package app.callback;

import android.content.Intent;
import android.util.Log;

import app.model.SimpleResponse;

import com.evvarix.grocershop.activity.AddCategory;
import com.evvarix.grocershop.activity.CategoryActivity;

public class AddCategoryEditObserver implements f.a.g_2 {
    public final AddCategory category;

    public AddCategoryEditObserver(AddCategory category) {
        this.category = category;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(f.a.k.b_2 d) {
        Log.e("error", "--subscribed");
    }

    /**
     * The add button is re-enabled first so it works again after either outcome.
     */
    @Override
    public void a(Object o) {
        SimpleResponse msgResponse = (SimpleResponse) o;
        Log.e("result", "---" + msgResponse.success);
        Log.e("msg", "---" + msgResponse.message);
        category.addButton.setEnabled(true);
        // A successful edit closes this screen and reopens the category list.
        if (msgResponse.success) {
            category.showToast(msgResponse.message);
            category.finish();
            Intent intent = new Intent(category, CategoryActivity.class);
            category.startActivity(intent);
        } else {
            category.showToast(msgResponse.message);
        }
    }

    /**
     * On error the button is re-enabled so the edit can be retried.
     */
    @Override
    public void a(Throwable e) {
        category.addButton.setEnabled(true);
        Log.e("error", "--" + e.getMessage());
        category.showToast("Please try again");
    }
}
