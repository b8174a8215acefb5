package app.callback;

import android.util.Log;
import android.view.View;

import app.model.TaxedProductListResponse;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.activity.AddNewProduct;

import java.util.ArrayList;

public class AddNewProductLoadObserver implements f.a.g_2 {
    public final AddNewProduct product;

    public AddNewProductLoadObserver(AddNewProduct product) {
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
     * Fills the form from the first returned product; an empty list leaves it blank in add mode.
     */
    @Override
    public void a(Object o) {
        TaxedProductListResponse msgResponse = (TaxedProductListResponse) o;
        if (msgResponse.success) {
            product.products = (ArrayList) msgResponse.data;
            if (product.products.size() > 0) {

                product.nameInput.setText(product.products.get(0).name);
                product.descriptionInput.setText(product.products.get(0).description);
                product.priceInput.setText(product.products.get(0).price);
                product.mrpInput.setText(product.products.get(0).mrp);
                product.quantityInput.setText(product.products.get(0).quantity);
                product.unitInput.setText(product.products.get(0).unit);
                product.stockInput.setText(product.products.get(0).stock);
                product.taxInput.setText(product.products.get(0).tax);


                String imagePath = "https://store.example/uploads/products/" + product.products.get(0).image;
                product.imagePreview.setVisibility(View.VISIBLE);

                c.b.a.s.f_2 requestOptions = (c.b.a.s.f_2) new c.b.a.s.f_2()
                        .a()
                        .b(R.drawable.logo1)
                        .a(R.drawable.logo1)
                        .a(c.b.a.o.m.k_2.a)
                        .a(c.b.a.h_2.HIGH);
                ((c.b.a.j_2) c.b.a.c_2
                        .a(product)
                        .a(imagePath)
                        .a(requestOptions)
                        .b())
                        .a(product.imagePreview);
                // Marks the existing image as selected so saving does not demand a new one.
                product.imageSelected = true;
                // Status "0" selects the available radio, any other value the unavailable one; a
                // null status would throw.
                String status = product.products.get(0).status;
                boolean available = status.equalsIgnoreCase("0");
                product.status = status;
                if (available) product.availableRadio.setChecked(true);
                else product.unavailableRadio.setChecked(true);
                product.saveButton.setText("Update");
            }

        } else {
            AddNewProduct.showMessage(product, msgResponse.message);
        }
    }

    @Override
    public void a(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        AddNewProduct.showMessage(product, "Please try again");
    }
}
