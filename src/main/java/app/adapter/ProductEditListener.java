/*
 * Opens AddNewProduct in edit mode for a tapped product. When callback is set, it casts it to
 * ProductActivity.ProductClickHandler and finishes that handler's activity. It then starts
 * AddNewProduct with "from" set to "edit", the activity's categoryId as "catId" and the tapped
 * item's productId as "proID".
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.evvarix.grocershop.activity.AddNewProduct;
import com.evvarix.grocershop.activity.ProductActivity;

public class ProductEditListener implements View.OnClickListener {

    public final ProductAdapter adapter;

    public ProductEditListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        if (adapter.callback != null) {
            ProductActivity.ProductClickHandler productListener =
                    (ProductActivity.ProductClickHandler) adapter.callback;
            productListener.activity.finish();
            Intent intent = new Intent(productListener.activity, AddNewProduct.class);
            intent.putExtra("from", "edit");
            intent.putExtra("catId", productListener.activity.categoryId);
            // The position indexes the activity's productList, not adapter.products, so both lists
            // must hold the same items in the same order.
            intent.putExtra("proID", productListener.activity.productList.get(position).productId);
            productListener.activity.startActivity(intent);
        }
    }
}
