/*
 * Marks a tapped shop as selected. It reads the branch id at the tagged position. When callback is
 * set, it stores the id and position on the ShopSelectionActivity, moves the highlight in that
 * activity's shopsAdapter, and turns the continue card green with white text.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.activity.ShopSelectionActivity;

public class ShopClickListener implements View.OnClickListener {

    public final ShopAdapter adapter;

    public ShopClickListener(ShopAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        String branchId = ""+adapter.shops.get(position).branchId;
        if (adapter.callback != null) {
            ShopSelectionActivity.ShopClickHandler clickHandler =
                    (ShopSelectionActivity.ShopClickHandler) adapter.callback;
            clickHandler.activity.selectedBranchId = branchId;
            clickHandler.activity.selectedPosition = position;
            // This updates the activity's shopsAdapter, not this.adapter, so the two must be the
            // same adapter; notifyDataSetChanged rebinds every row so the old highlight is
            // cleared.
            clickHandler.activity.shopsAdapter.selectedPosition = position;
            clickHandler.activity.shopsAdapter.notifyDataSetChanged();

            clickHandler.activity.continueLayout.setCardBackgroundColor(clickHandler.activity.getResources().getColor(R.color.green_600));
            clickHandler.activity.continueButton.setTextColor(Color.WHITE);
        }
    }
}
