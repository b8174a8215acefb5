package app.update;

/**
 * Marks what OrdersActivity keeps as its searchable tab (see app.orders.OrdersListener).
 */
public interface FragmentListener {
}
