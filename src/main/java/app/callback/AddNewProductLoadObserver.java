package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.util.Log;
import android.view.View;

import app.model.TaxedProductListResponse;
import app.network.ApiClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.activity.AddNewProduct;

import java.util.ArrayList;

public class AddNewProductLoadObserver implements Observer<TaxedProductListResponse> {
    public final AddNewProduct product;

    public AddNewProductLoadObserver(AddNewProduct product) {
        this.product = product;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error", "--subscribed");
    }

    /**
     * Fills the form from the first returned product; an empty list leaves it blank in add mode.
     */
    @Override
    public void onNext(TaxedProductListResponse msgResponse) {
        if (msgResponse.success) {
            product.products = (ArrayList) msgResponse.data;
            if (product.products.size() > 0) {

                product.titleInput.setText(product.products.get(0).productName);
                product.descriptionInput.setText(product.products.get(0).productDescription);
                product.priceInput.setText(product.products.get(0).price);
                product.sgstInput.setText(product.products.get(0).sgst);
                product.quantityInput.setText(product.products.get(0).unitValue);
                product.unitInput.setText(product.products.get(0).unit);
                product.cgstInput.setText(product.products.get(0).cgst);
                product.igstInput.setText(product.products.get(0).igst);


                String imagePath = ApiClient.getBaseUrl() + "uploads/products/" + product.products.get(0).productImage;
                product.productImage.setVisibility(View.VISIBLE);

                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.logo1)
                        .error(R.drawable.logo1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide
                        .with(product)
                        .load(imagePath)
                        .apply(requestOptions)
                        .dontAnimate()
                        .into(product.productImage);
                // Marks the existing image as selected so saving does not demand a new one.
                product.imageSelected = true;
                // Status "1" selects the in-stock radio, any other value the out-of-stock one; a
                // null status would throw.
                String status = product.products.get(0).inStock;
                boolean available = status.equalsIgnoreCase("1");
                product.stockStatus = status;
                if (available) product.inStockButton.setChecked(true);
                else product.outOfStockButton.setChecked(true);
                product.addProductButton.setText("Update");
            }

        } else {
            AddNewProduct.showToastFor(product, msgResponse.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        AddNewProduct.showToastFor(product, "Please try again");
    }
}
