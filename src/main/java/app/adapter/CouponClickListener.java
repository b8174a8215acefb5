/*
 * On a coupon tap, records the tapped index on the holding activity and sets hasSelection. It
 * moves the highlight by resetting the adapter with the activity's coupon list. It then copies the
 * coupon's name, id, code, type, dates, restriction and value into the activity's fields and calls
 * invalidateOptionsMenu so the menu is rebuilt for the selection. Taps are ignored while the
 * adapter's listener is null.
 */
package app.adapter;

import android.view.View;

import app.callback.CouponsHolder;

public class CouponClickListener implements View.OnClickListener {
    public final CouponAdapter adapter;
    public CouponClickListener(CouponAdapter adapter){
     this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        if(adapter.listener != null) {
            CouponsHolder holder = (CouponsHolder) adapter.listener;
            holder.activity.editPosition = position;
            holder.activity.hasSelection = true;
            // Uses the activity's couponList rather than the adapter's, so both must hold the same
            // items in the same order for the tapped index to match.
            holder.activity.couponAdapter.setCoupons(holder.activity.couponList, holder.activity.editPosition);
            holder.activity.couponName = holder.activity.couponList.get(position).getCouponName();
            holder.activity.couponId = holder.activity.couponList.get(position).id;
            holder.activity.couponCode = holder.activity.couponList.get(position).getCouponCode();
            holder.activity.discountType = holder.activity.couponList.get(position).getDiscountType();
            holder.activity.fromDate = holder.activity.couponList.get(position).getValidFrom();
            holder.activity.toDate = holder.activity.couponList.get(position).getValidTo();
            holder.activity.userRestriction = holder.activity.couponList.get(position).getUsesRestriction();
            holder.activity.coupon_value = holder.activity.couponList.get(position).getDiscountValue();
            holder.activity.invalidateOptionsMenu();
        }

    }
}
