/*
 * Adapts a CouponsActivity into the coupon adapter's selection listener and keeps that activity in
 * a public final field.
 */
package app.callback;

import app.adapter.CouponAdapter;
import com.evvarix.grocershop.activity.CouponsActivity;

public class CouponsHolder implements CouponAdapter.CouponSelectionListener {

    public final CouponsActivity activity;

    public CouponsHolder(CouponsActivity activity) {
        this.activity = activity;
    }
}
