/*
 * Shows one sale order on the order detail screen from an RxJava response. On success it takes the
 * first order and copies its fields into the text views. Its status code decides which status and
 * delivery boy controls are visible and which status options the spinner offers.
 * OrderStatusSpinnerListener is attached last. An empty list, a failed flag or a stream error only
 * shows a toast.
 */
package app.callback;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.activity.OrderDetailActivity;

import java.util.ArrayList;

import app.model.SaleOrderListResponse;
import app.util.DebugUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderDetailObserver implements Observer<SaleOrderListResponse> {

    public final OrderDetailActivity activity;

    public OrderDetailObserver(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error","--subscribed");
    }

    @Override
    public void onNext(SaleOrderListResponse value) {
        // logs the success flag and the message
        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---") , value.success , "result" , "---") , value.message , "msg");
        if (value.success) {
            activity.orderList = (ArrayList) value.getData();
            if (activity.orderList.size() != 0) {
                // Only the first order in the list is used; any others are ignored.
                activity.orderIdText.setText(activity.orderList.get(0).saleId);
                activity.amountText.setText(activity.orderList.get(0).getTotalAmount());
                activity.dateText.setText(activity.orderList.get(0).onDate);
                // Status codes are the strings 0 to 4, mapped to Pending, Confirm, In Progress,
                // Cancel and Delivered; a null status would throw on equalsIgnoreCase.
                String statusId = activity.orderList.get(0).getStatus();
                if (statusId.equalsIgnoreCase("0")) {
                    activity.assignDeliveryLayout.setVisibility(View.GONE);
                    activity.updateDeliveryBoyText.setVisibility(View.GONE);
                    activity.statusText.setText("Pending");
                } else if (statusId.equalsIgnoreCase("1")) {
                    activity.assignDeliveryLayout.setVisibility(View.GONE);
                    activity.updateDeliveryBoyText.setVisibility(View.GONE);
                    activity.statusText.setText("Confirm");
                } else if (statusId.equalsIgnoreCase("2")) {
                    // Only the in-progress code, 2, shows the delivery assignment controls.
                    activity.assignDeliveryLayout.setVisibility(View.VISIBLE);
                    activity.updateDeliveryBoyText.setVisibility(View.VISIBLE);
                    activity.statusText.setText("In Progress");
                } else if (statusId.equalsIgnoreCase("3")) {
                    // Cancelled and delivered orders also hide the status change layout, which
                    // matches the empty spinner branch below; the other branches leave that layout
                    // as it was.
                    activity.statusChangeLayout.setVisibility(View.GONE);
                    activity.assignDeliveryLayout.setVisibility(View.GONE);
                    activity.updateDeliveryBoyText.setVisibility(View.GONE);
                    activity.statusText.setText("Cancel");
                } else if (statusId.equalsIgnoreCase("4")) {
                    activity.statusChangeLayout.setVisibility(View.GONE);
                    activity.assignDeliveryLayout.setVisibility(View.GONE);
                    activity.updateDeliveryBoyText.setVisibility(View.GONE);
                    activity.statusText.setText("Delivered");
                } else {
                    // An unknown code leaves every layout and statusText as they were.
                    Toast.makeText(activity, "No Status", Toast.LENGTH_SHORT).show();
                }
                activity.paymentModeText.setText(activity.orderList.get(0).paymentMethod);
                activity.userNameText.setText(activity.orderList.get(0).userFullName);
                activity.userMobileText.setText(DebugUtil.newBuilder("").append(activity.orderList.get(0).userPhone).toString());
                activity.userEmailText.setText(DebugUtil.newBuilder("").append(activity.orderList.get(0).email).toString());
                activity.addressText.setText(activity.orderList.get(0).deliveryAddress);
                activity.deliveryChargeText.setText(activity.orderList.get(0).deliveryCharge);
                // The status is read again to pick the spinner options: code 0 offers
                // statusOptionsAll, 1 offers statusOptionsInProgress and 2 offers
                // statusOptionsCancellable. Codes 3 and 4 set no new adapter.
                String spinnerStatusId = activity.orderList.get(0).getStatus();
                if (spinnerStatusId.equalsIgnoreCase("0")) {
                    // Each branch builds a fresh ArrayAdapter that uses the spinner_item layout
                    // for both the closed view and the drop-down.
                    activity.statusAdapter = new ArrayAdapter<String>(
                            activity, R.layout.spinner_item,
                            activity.statusOptionsAll);
                    activity.statusAdapter.setDropDownViewResource(R.layout.spinner_item);
                    activity.statusSpinner.setAdapter(activity.statusAdapter);
                } else if (spinnerStatusId.equalsIgnoreCase("1")) {
                    activity.statusAdapter = new ArrayAdapter<String>(
                            activity, R.layout.spinner_item,
                            activity.statusOptionsInProgress);
                    activity.statusAdapter.setDropDownViewResource(R.layout.spinner_item);
                    activity.statusSpinner.setAdapter(activity.statusAdapter);
                } else if (spinnerStatusId.equalsIgnoreCase("2")) {
                    activity.statusAdapter = new ArrayAdapter<String>(
                            activity, R.layout.spinner_item,
                            activity.statusOptionsCancellable);
                    activity.statusAdapter.setDropDownViewResource(R.layout.spinner_item);
                    activity.statusSpinner.setAdapter(activity.statusAdapter);
                } else if (spinnerStatusId.equalsIgnoreCase("3") || spinnerStatusId.equalsIgnoreCase("4")) {

                } else {
                    Toast.makeText(activity, "No Status", Toast.LENGTH_SHORT).show();
                }
                // The listener is attached for every status, including 3 and 4. It ignores
                // position 0, so the first selection a spinner makes when it is laid out sends no
                // status change.
                activity.statusSpinner.setOnItemSelectedListener(new OrderStatusSpinnerListener(activity));
            } else {
                Toast.makeText(activity, "No or ders found", Toast.LENGTH_LONG).show();
            }
        }else{
            activity.showToast(value.message);
        }

    }

    @Override
    public void onError(Throwable e) {
        // Errors leave the screen's fields as they were and only show a toast.
        DebugUtil.logThrowable(e , DebugUtil.newBuilder("--") , "error");
        activity.showToast("Please try again");
    }

    @Override
    public void onComplete() {

    }
}
