/*
 * Prefills the AddNewProduct form when an existing product is being edited. On a successful reply
 * with a non-empty list, the first product supplies name, description, price, taxes, quantity and
 * unit. Its stored image is then loaded with Glide, the stock radio buttons are set and the button
 * label becomes Update. A failed reply or a network error shows a toast through
 * AddNewProduct.showToastFor.
 */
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
    public final AddNewProduct activity;

    public AddNewProductLoadObserver(AddNewProduct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error", "--subscribed");
    }

    /**
     * Fills the form from the first returned activity; an empty list leaves it blank in add mode.
     */
    @Override
    public void onNext(TaxedProductListResponse msgResponse) {
        if (msgResponse.success) {
            // The list is stored on the activity even when empty; the raw cast does not check the
            // element type.
            activity.products = (ArrayList) msgResponse.data;
            if (activity.products.size() > 0) {

                activity.titleInput.setText(activity.products.get(0).productName);
                activity.descriptionInput.setText(activity.products.get(0).productDescription);
                activity.priceInput.setText(activity.products.get(0).price);
                activity.sgstInput.setText(activity.products.get(0).sgst);
                activity.quantityInput.setText(activity.products.get(0).unitValue);
                activity.unitInput.setText(activity.products.get(0).unit);
                activity.cgstInput.setText(activity.products.get(0).cgst);
                activity.igstInput.setText(activity.products.get(0).igst);


                // The image URL is the API base URL followed by uploads/products/ and the
                // product's stored file name.
                String imagePath = ApiClient.getBaseUrl() + "uploads/products/" + activity.products.get(0).productImage;
                activity.productImage.setVisibility(View.VISIBLE);

                // Placeholder and error both show logo1, so the preview is not blank while loading
                // or after a failed download; DiskCacheStrategy.ALL caches both the source and the
                // transformed image.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.logo1)
                        .error(R.drawable.logo1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide
                        .with(activity)
                        .load(imagePath)
                        .apply(requestOptions)
                        .dontAnimate()
                        .into(activity.productImage);
                // Raised once the load has been started, not when it finishes, so the flag is set
                // even if the download later fails.
                activity.imageSelected = true;
                // Status "1" selects the in-stock radio, any other value the out-of-stock one; a
                // null status would throw.
                String status = activity.products.get(0).inStock;
                boolean available = status.equalsIgnoreCase("1");
                activity.stockStatus = status;
                if (available) activity.inStockButton.setChecked(true);
                else activity.outOfStockButton.setChecked(true);
                // The Update label is set only when a product was found; an empty list keeps the
                // add-mode label.
                activity.addProductButton.setText("Update");
            }

        } else {
            AddNewProduct.showToastFor(activity, msgResponse.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error", "--" + e.getMessage());
        AddNewProduct.showToastFor(activity, "Please try again");
    }
}
