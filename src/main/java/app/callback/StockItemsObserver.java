package app.callback;

import android.util.Log;

import app.model.CategoryItem;
import app.model.CategoryItemListResponse;

import com.evvarix.grocershop.activity.StockActivity;

import java.util.ArrayList;

public class StockItemsObserver implements f.a.g_2 {
    public final StockActivity activity;

    public StockItemsObserver(StockActivity activity) {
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
     * Converts the raw items through the activity's helper before populating; an empty list leaves
     * existing categories unchanged.
     */
    @Override
    public void a(Object o) {
        CategoryItemListResponse msgResponse = (CategoryItemListResponse) o;
        if (msgResponse.getSuccess()) {
            ArrayList<CategoryItem> data = (ArrayList) msgResponse.getData();
            if (data.size() > 0) {
                activity.categories = activity.filterHelper.convert(data);
                activity.populateCategories();

            }

        } else {
            activity.showToast(msgResponse.getMessage());
        }
    }

    @Override
    public void a(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        activity.showToast("Please try again");
    }
}
