/*
 * Wraps a PendingOrdersFragment as the FragmentListener that PendingOrdersObserver hands to
 * OrdersActivity.
 */
package app.orders;

import app.update.FragmentListener;

public class OrdersListener implements FragmentListener {
    public final PendingOrdersFragment fragment;

    public OrdersListener(PendingOrdersFragment fragment) {
        this.fragment = fragment;

    }
}
