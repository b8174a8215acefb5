package app.callback;

import android.util.Log;

import app.model.CategoryItemListResponse;

import com.evvarix.grocershop.activity.AddCategory;

import java.util.ArrayList;

public class AddCategoryObserver implements f.a.g_2 {
    public final AddCategory activity;

    public AddCategoryObserver(AddCategory activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(f.a.k.b_2 d) {
        Log.e("error", "--subscribed");
    }

    /**
     * Stores the parent category list for later use; on failure only a message is shown and
     * parents keeps its old value.
     */
    @Override
    public void a(Object o) {
        CategoryItemListResponse msgResponse = (CategoryItemListResponse) o;
        if (msgResponse.getSuccess()) {
            activity.parents = (ArrayList) msgResponse.getData();
            activity.parents.size();
        } else {
            AddCategory.showMessage(activity, msgResponse.getMessage());
        }
    }

    @Override
    public void a(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        AddCategory.showMessage(activity, "Please try again");
    }
}
