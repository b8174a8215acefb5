package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.model.CategoryListResponse;
import app.network.ApiClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.activity.AddCategory;

import java.util.ArrayList;

public class AddCategoryLoadObserver implements Observer<CategoryListResponse> {
    public final AddCategory category;

    public AddCategoryLoadObserver(AddCategory category) {
        this.category = category;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error", "--subscribed");
    }

    /**
     * Fills the form from the first returned category and switches the screen into update mode.
     */
    @Override
    public void onNext(CategoryListResponse msgResponse) {
        Log.e("result", "---" + msgResponse.success);
        Log.e("msg", "---" + msgResponse.message);

        if (msgResponse.success) {
            category.categories = (ArrayList) msgResponse.getData();

            if (category.categories.size() != 0) {
                category.addButton.setText("Update");
                category.titleInput.setText(category.categories.get(0).getTitle());
                category.orderInput.setText(category.categories.get(0).orderLevel);
                if (category.categories.get(0).getParentTitle() != null) {
                    category.parentText.setText("" + category.categories.get(0).getParentTitle());
                } else {
                    category.parentText.setText("No parent");
                }
                category.parentId = category.categories.get(0).parent;
                // Any status other than "0" (ignoring case) checks the switch; a null status would
                // throw here.
                String status = (category.categories.get(0).status);
                if (!status.equalsIgnoreCase("0")) {
                    category.statusSwitch.setChecked(true);
                }
                category.status = status;
                // imageSelected is set so a new image is not required to save.
                String imagePath = ApiClient.getBaseUrl() + "uploads/category/" + category.categories.get(0).getImage();
                category.imagePreview.setVisibility(View.VISIBLE);
                category.imageSelected = true;
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.logo1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                Glide
                        .with(category)
                        .load(imagePath)
                        .apply(requestOptions)
                        .dontAnimate()
                        .into(category.imagePreview);


            } else {
                // An empty successful result leaves the form in add mode and only shows a toast.
                Toast.makeText(category, "No delivery boy is available", Toast.LENGTH_LONG).show();
            }
        } else {
            AddCategory.showMessage(category, msgResponse.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        AddCategory.showMessage(category, "Please try again");
    }
}
