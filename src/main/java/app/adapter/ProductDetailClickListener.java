/*
 * Row click listener for ProductDetailsAdapter whose onClick performs no action.
 */
package app.adapter;

import android.view.View;

public class ProductDetailClickListener implements View.OnClickListener {
    public ProductDetailClickListener(ProductDetailsAdapter adapter) {
    }

    @Override
    public void onClick(View v) {

    }
}
