/*
 * Turns the order-status response for StoreHomeActivity into the home screen's pie chart. Only the
 * first element of the data list is used. Its confirm, in-progress, delivered, cancel and pending
 * counts become five slices colored from StoreHomeActivity.chartColors, with a custom legend built
 * from statusNames. When all five counts are zero or less, the chart is hidden and a no-orders
 * message shown instead. An empty list, a failed response or a stream error each end in a toast.
 */
package app.listeners.store;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.model.OrderStatusListResponse;

import app.util.DebugUtil;

import com.evvarix.grocershop.activity.Store.StoreHomeActivity;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the raw Observer type, so onNext casts each value to OrderStatusListResponse and
 * throws ClassCastException for anything else.
 */
public class StoreHomeSubscriber implements Observer {
    public final StoreHomeActivity activity;

    public StoreHomeSubscriber(StoreHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error", "--subscribed");
    }

    @Override
    public void onNext(Object o) {
        OrderStatusListResponse response = (OrderStatusListResponse) o;
        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---"), response.success, "result", "---"), response.message, "msg");
        if (response.success) {
            // Stored on the activity through an unchecked raw cast, so element types are not
            // verified.
            activity.orders = (ArrayList) response.getData();
            if(activity.orders.size() != 0) {
                boolean hasOrders = false;
                // Only positive counts mark the day as having orders. For example, counts confirm
                // 0, pending 0, in progress 2, cancel 0, delivered 0 set hasOrders, while all
                // zeros take the no-orders branch.
                if (activity.orders.get(0).confirm > 0 ||
                        activity.orders.get(0).pending > 0 ||
                        activity.orders.get(0).inProgress > 0 ||
                        activity.orders.get(0).cancel > 0 ||
                        activity.orders.get(0).delivered > 0) {
                    hasOrders = true;
                }


                if (hasOrders == true) {
                    activity.noOrdersText.setVisibility(View.GONE);
                    // one legend entry per status, coloured like its slice
                    List<LegendEntry> entries = new ArrayList<LegendEntry>();
                    // Labels pair with colors by index, so statusNames must follow the slice order
                    // below (confirm, in progress, delivered, cancel, pending). chartColors needs
                    // at least as many entries as statusNames, or the loop throws
                    // ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < activity.statusNames.length; i++) {
                        LegendEntry legendEntry = new LegendEntry();
                        legendEntry.formColor = StoreHomeActivity.chartColors[i];
                        legendEntry.label = activity.statusNames[i];
                        entries.add(legendEntry);
                    }

                    Legend legend = activity.pieChart.getLegend();
                    legend.setEnabled(true);
                    legend.setCustom(entries);
                    legend.setCustom(entries);

                    ArrayList<PieEntry> values = new ArrayList<>();
                    // Entry order decides each slice's color, because setColors hands out
                    // chartColors in entry order: confirm takes the first color and pending the
                    // fifth. The second argument attaches the index as the entry's data.
                    values.add(new PieEntry(activity.orders.get(0).confirm, 0));
                    values.add(new PieEntry(activity.orders.get(0).inProgress, 1));
                    values.add(new PieEntry(activity.orders.get(0).delivered, 2));
                    values.add(new PieEntry(activity.orders.get(0).cancel, 3));
                    values.add(new PieEntry(activity.orders.get(0).pending, 4));

                    PieDataSet dataSet = new PieDataSet(values, "Today Orders");


                    dataSet.setColors(StoreHomeActivity.chartColors);
                    // Slice values are drawn in white at 14sp on top of the colored slices.
                    dataSet.setValueTextSize(14f);
                    dataSet.setValueTextColor(Color.WHITE);

                    PieData data = new PieData(dataSet);
                    activity.pieChart.setData(data);
                    activity.pieChart.getDescription().setEnabled(true);
                }
                else {
                    activity.pieChart.setVisibility(View.GONE);
                    activity.noOrdersText.setVisibility(View.VISIBLE);
                }
            } else{
                // An empty data list leaves the chart as it was and only shows a long toast.
                Toast.makeText(activity, "No delivery boy is available", Toast.LENGTH_LONG).show();
            }
        } else{
            // A failed response shows the server's message through the activity's static helper.
            StoreHomeActivity.showToastFrom(activity, response.message);
        }
    }


    @Override
    public void onError(Throwable e) {
        DebugUtil.logThrowable(e, DebugUtil.newBuilder("--"), "error");
        StoreHomeActivity.showToastFrom(activity, "Please try again");
    }

    @Override
    public void onComplete() {

    }
}
