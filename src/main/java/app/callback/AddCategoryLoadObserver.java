/*
 * Fills the AddCategory form for editing from a category list reply. When the reply succeeds and
 * holds at least one category, only the first entry is used. It switches the button label to
 * Update, copies title, order, parent and status into the form and the activity's fields, and
 * loads the stored image into the preview with Glide. An empty list shows a toast, and a failed
 * reply or network error shows a message through AddCategory.showMessage.
 */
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
    public final AddCategory activity;

    public AddCategoryLoadObserver(AddCategory activity) {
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
            // Stores the reply's list on the activity; the raw cast does not check the element
            // type.
            activity.categories = (ArrayList) msgResponse.getData();

            if (activity.categories.size() != 0) {
                activity.addButton.setText("Update");
                activity.titleInput.setText(activity.categories.get(0).getTitle());
                activity.orderInput.setText(activity.categories.get(0).orderLevel);
                // A null parent title shows No parent rather than the text null.
                if (activity.categories.get(0).getParentTitle() != null) {
                    activity.parentText.setText("" + activity.categories.get(0).getParentTitle());
                } else {
                    activity.parentText.setText("No parent");
                }
                // parentId is copied even when the parent title is null.
                activity.parentId = activity.categories.get(0).parent;
                String status = (activity.categories.get(0).status);
                // Any status other than "0" (case ignored) turns the switch on. "0" leaves the
                // switch as it was, since nothing here sets it to unchecked, and a null status
                // would throw.
                if (!status.equalsIgnoreCase("0")) {
                    activity.statusSwitch.setChecked(true);
                }
                activity.status = status;
                // imageSelected is set so a new image is not required to save.
                String imagePath = ApiClient.getBaseUrl() + "uploads/category/" + activity.categories.get(0).getImage();
                activity.imagePreview.setVisibility(View.VISIBLE);
                activity.imageSelected = true;
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.logo1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                Glide
                        .with(activity)
                        .load(imagePath)
                        .apply(requestOptions)
                        .dontAnimate()
                        .into(activity.imagePreview);


            } else {
                // A successful but empty list ends here, and the form keeps its add-mode state.
                Toast.makeText(activity, "No delivery boy is available", Toast.LENGTH_LONG).show();
            }
        } else {
            AddCategory.showMessage(activity, msgResponse.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        AddCategory.showMessage(activity, "Please try again");
    }
}
