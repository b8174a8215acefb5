/*
 * Shows one tab of orders filtered by a status code. newInstance stores the code in the arguments.
 * onCreateView reads the vendor and branch ids from the 'profile' preferences and then requests
 * the orders on an io thread. PendingOrdersObserver receives the result on the main thread, fills
 * this fragment's list and views, and stores the request's Disposable in request, which
 * onDestroyView disposes.
 */
package app.orders;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapter.OrderDetailsAdapter;
import app.model.SaleOrder;
import app.network.ApiClient;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.helper.AutofitRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PendingOrdersFragment extends Fragment {
    public ProgressBar progressBar;

    public AutofitRecyclerView ordersList;
    public OrderDetailsAdapter ordersAdapter;
    /**
     * Replaced by the observer with the response data on a successful load.
     */
    public ArrayList<SaleOrder> orders = new ArrayList<>();
    /**
     * Read from preferences in onCreateView; an empty string when nothing is saved.
     */
    public String vendorId = "";
    public String branchId = "";
    public SharedPreferences preferences;
    public TextView messageText;
    /** The orders request of the current view; disposed with the view so no result reaches a detached tab. */
    public Disposable request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_pending, container, false);
        preferences = getActivity().getSharedPreferences("profile", Context.MODE_PRIVATE);
        vendorId = preferences.getString("vendor_id", "");
        messageText=v.findViewById(R.id.txt_message);
        // Both ids are sent to the server as read, including when they are empty.
        branchId =preferences.getString("branchId", "");
        ordersList = v.findViewById(R.id.order_rv);
        progressBar = v.findViewById(R.id.progress_bar);

        // Without arguments no request is made and the list stays empty.
        if (getArguments() != null) {
            String statusType = getArguments().getString("statusType");
            Log.e("statusType","--"+statusType);
            // Only status codes '0' to '4' trigger a request. Anything else, including a missing
            // code, shows a toast instead.
            if (statusType != null && (statusType.equals("0") || statusType.equals("1")||statusType.equals("2")||statusType.equals("3")||statusType.equals("4"))) {

                // The call runs on an io thread and delivers on the main thread, because the
                // observer updates views.
                ApiClient.getApi()
                        .getOrdersByStatus(vendorId,branchId,statusType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PendingOrdersObserver(PendingOrdersFragment.this));

            } else {
                Toast.makeText(getActivity(), "Error in status", Toast.LENGTH_SHORT).show();
            }
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // request stays null when no request was made, for example after an invalid status code.
        if (request != null) {
            request.dispose();
        }
    }

    /**
     * Creates a tab for one status; the code must be one of '0' to '4' for onCreateView to load
     * anything.
     */
    public static PendingOrdersFragment newInstance(String statusType) {
        PendingOrdersFragment fragment = new PendingOrdersFragment();
        Bundle args = new Bundle();
        args.putString("statusType", statusType);

        fragment.setArguments(args);
        return fragment;
    }


}
