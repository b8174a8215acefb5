package app.callback;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.model.CategoryListResponse;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.activity.AddCategory;

import java.util.ArrayList;

public class AddCategoryLoadObserver implements f.a.g_2 {
    public final AddCategory category;

    public AddCategoryLoadObserver(AddCategory category) {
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
     * Fills the form from the first returned category and switches the screen into update mode.
     */
    @Override
    public void a(Object o) {
        CategoryListResponse msgResponse = (CategoryListResponse) o;
        Log.e("result", "---" + msgResponse.success);
        Log.e("msg", "---" + msgResponse.message);

        if (msgResponse.success) {
            category.categories = (ArrayList) msgResponse.getData();

            if (category.categories.size() != 0) {
                category.addButton.setText("Update");
                category.titleInput.setText(category.categories.get(0).getTitle());
                category.orderInput.setText(category.categories.get(0).image);
                if (category.categories.get(0).getParentName() != null) {
                    category.parentText.setText("" + category.categories.get(0).getParentName());
                } else {
                    category.parentText.setText("No parent");
                }
                // The edited entry's own id is stored in parentId.
                category.parentId = category.categories.get(0).id;
                // Any status other than "0" (ignoring case) checks the switch; a null status would
                // throw here.
                String status = (category.categories.get(0).status);
                if (!status.equalsIgnoreCase("0")) {
                    category.statusSwitch.setChecked(true);
                }
                category.status = status;
                // The preview URL is built from the category id, and imageSelected is set so a new
                // image is not required to save.
                String imagePath = "https://store.example/uploads/category/" + category.categories.get(0).getId();
                category.imagePreview.setVisibility(View.VISIBLE);
                category.imageSelected = true;
                c.b.a.s.f_2 requestOptions = new c.b.a.s.f_2()
                        .a()
                        .a(R.drawable.logo1)
                        .a(c.b.a.o.m.k_2.a)
                        .a(c.b.a.h_2.HIGH);

                ((c.b.a.j_2) c.b.a.c_2
                        .a(category)
                        .a(imagePath)
                        .a(requestOptions)
                        .b())
                        .a(category.imagePreview);


            } else {
                // An empty successful result leaves the form in add mode and only shows a toast.
                Toast.makeText(category, "No delivery boy is available", Toast.LENGTH_LONG).show();
            }
        } else {
            AddCategory.showMessage(category, msgResponse.message);
        }
    }

    @Override
    public void a(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        AddCategory.showMessage(category, "Please try again");
    }
}
