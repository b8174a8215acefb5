/*
 * Receives the orders response for a PendingOrdersFragment and writes the outcome into that
 * fragment's fields and views. A successful, non-empty result replaces the fragment's list and
 * sets a vertical adapter over it. For the visible tab it also registers the fragment with the
 * hosting activity through an OrdersListener. A failed response shows its message, a transport
 * error shows a retry toast, and onSubscribe stores the Disposable so the fragment can cancel the
 * call.
 */
package app.orders;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.OrderDetailsAdapter;
import app.model.SaleOrder;
import app.model.SaleOrderListResponse;

import com.evvarix.grocershop.activity.OrdersActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PendingOrdersObserver implements Observer<SaleOrderListResponse> {
    public final PendingOrdersFragment fragment;

    public PendingOrdersObserver(PendingOrdersFragment fragment) {
        this.fragment = fragment;

    }


    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error", "--subscribed");
        // Lets PendingOrdersFragment.onDestroyView dispose this request.
        fragment.request = d;
    }


    @Override
    public void onNext(SaleOrderListResponse response) {
        Log.e("result", "---" + response.success);
        Log.e("msg", "---" + response.message);
        if (response.success) {

            fragment.progressBar.setVisibility(View.GONE);
            // The cast requires getData to return an ArrayList.
            fragment.orders = (ArrayList<SaleOrder>) response.getData();
            // An empty success result hides the progress bar but shows neither a list nor a
            // message.
            if (fragment.orders.size() != 0) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false);
                fragment.ordersAdapter = new OrderDetailsAdapter(fragment.getActivity(), fragment.orders);
                fragment.ordersList.setLayoutManager(layoutManager);
                fragment.ordersList.setAdapter(fragment.ordersAdapter);

                // The host is assumed to be an OrdersActivity; any other host throws here. Only the
                // visible tab registers for search.
                if (fragment.getActivity() != null && fragment.getUserVisibleHint()) {
                    OrdersActivity activity = (OrdersActivity) fragment.getActivity();
                    activity.setFragment(new OrdersListener(fragment));
                }
            }
        } else {
            // The server's message is shown in place of the list.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.messageText.setVisibility(View.VISIBLE);
            fragment.messageText.setText(response.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors hide the progress bar and show a generic toast, leaving messageText hidden.
        fragment.progressBar.setVisibility(View.GONE);
        Log.e("error", "--" + e);
        Toast.makeText(fragment.getActivity(), "Please try again", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onComplete() {

    }
}
