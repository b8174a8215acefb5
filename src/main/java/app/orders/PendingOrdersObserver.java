package app.orders;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.OrdersAdapter;
import app.model.SaleOrder;
import app.model.SaleOrderListResponse;

import com.evvarix.grocershop.activity.OrdersActivity;

import f.a.g_2;

import java.util.ArrayList;

/**
 * Receives the orders-by-status result for a PendingOrdersFragment and fills its list or shows the
 * server message.
 */
public class PendingOrdersObserver implements g_2 {
    public final PendingOrdersFragment fragment;

    public PendingOrdersObserver(PendingOrdersFragment fragment) {
        this.fragment = fragment;

    }


    @Override
    public void a(f.a.k.b_2 d) {
        Log.e("error", "--subscribed");
    }


    @Override
    public void a(Object o) {
        // Assumes the stream emits only SaleOrderListResponse; anything else throws
        // ClassCastException.
        SaleOrderListResponse response = (SaleOrderListResponse) o;
        Log.e("result", "---" + response.success);
        Log.e("msg", "---" + response.message);
        if (response.success) {

            fragment.progressBar.setVisibility(View.GONE);
            fragment.orders = (ArrayList<SaleOrder>) response.getData();
            // On an empty list the spinner is hidden, but no adapter and no message are set, so
            // the screen stays blank.
            if (fragment.orders.size() != 0) {

                fragment.g();
                LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
                fragment.ordersAdapter = new OrdersAdapter(fragment.g(), fragment.orders);
                fragment.ordersList.setLayoutManager(layoutManager);
                fragment.ordersList.setAdapter(fragment.ordersAdapter);

                // The host is assumed to be an OrdersActivity; any other host throws here.
                if (fragment.g() != null) {
                    OrdersActivity activity = (OrdersActivity) fragment.g();
                    activity.setFragment(new OrdersListener(fragment));
                }
            }
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.messageText.setVisibility(View.VISIBLE);
            fragment.messageText.setText(response.message);
        }
    }

    @Override
    public void a(Throwable e) {
        // On network or parse failure only a toast shows; the message text stays hidden.
        fragment.progressBar.setVisibility(View.GONE);
        Log.e("error", "--" + e);
        Toast.makeText(fragment.g(), "Please try again", Toast.LENGTH_LONG).show();

    }

    @Override
    public void a() {

    }
}
