package app.adapter;

import android.view.View;

import app.callback.CouponsHolder;

/**
 * Copies the tapped coupon's fields into the coupons activity and marks that coupon as selected.
 */
public class CouponClickListener implements View.OnClickListener {
    public final CouponAdapter adapter;
    public CouponClickListener(CouponAdapter adapter){
     this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The position comes from the string tag that CouponAdapter set on the item view.
        int i = Integer.parseInt(view.getTag().toString());
        if(adapter.listener != null) {
            // The listener is cast to CouponsHolder, so a listener of any other type throws
            // ClassCastException.
            CouponsHolder c = (CouponsHolder) adapter.listener;
            c.activity.editPosition = i;
            c.activity.hasSelection = true;
            // The selection is set before the fields are copied, so the adapter redraws with this
            // row highlighted.
            c.activity.couponAdapter.setCoupons(c.activity.couponList, c.activity.editPosition);
            c.activity.couponName = c.activity.couponList.get(i).getCouponName();
            c.activity.couponId = c.activity.couponList.get(i).id;
            c.activity.couponCode = c.activity.couponList.get(i).getCouponCode();
            c.activity.discountType = c.activity.couponList.get(i).getDiscountType();
            c.activity.fromDate = c.activity.couponList.get(i).getValidFrom();
            c.activity.toDate = c.activity.couponList.get(i).getValidTo();
            c.activity.userRestriction = c.activity.couponList.get(i).getUsesRestriction();
            c.activity.coupon_value = c.activity.couponList.get(i).getDiscountValue();
            // The options menu is rebuilt so it reflects that a coupon is now selected.
            c.activity.invalidateOptionsMenu();
        }

    }
}
