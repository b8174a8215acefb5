/*
 * Turns the order status count response for the home screen into a pie chart. On success it stores
 * the counts in the activity and reads only the first record. When any of its five counts is above
 * zero, it fills the legend and adds one slice per status; when all five are zero it shows the
 * no-orders text instead. A failed flag or a stream error shows a toast.
 */
package app.callback;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evvarix.grocershop.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.OrderStatusListResponse;
import app.util.DebugUtil;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HomeObserver implements Observer<OrderStatusListResponse> {

    public final HomeActivity activity;

    public HomeObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("error","--subscribed");
    }

    @Override
    public void onNext(OrderStatusListResponse value) {
        // logs the success flag and the message
        DebugUtil.appendAndLog(DebugUtil.appendLogAndStart(DebugUtil.newBuilder("---") , value.success , "result" , "---") , value.message , "msg");
        if(value.success){
            activity.orderCounts = (ArrayList) value.getData();
            if (activity.orderCounts.size() != 0) {
                // the chart is shown only when at least one status has orders
                if(activity.orderCounts.get(0).confirm>0 || activity.orderCounts.get(0).pending>0 || activity.orderCounts.get(0).inProgress>0 || activity.orderCounts.get(0).cancel>0 || activity.orderCounts.get(0).delivered>0) {
                activity.noOrdersText.setVisibility(View.GONE);
                activity.pieChart.setVisibility(View.VISIBLE);

                List<LegendEntry> legendEntries = new ArrayList<>();
                // Each legend entry pairs chartColors[i] with orderStatuses[i] by index, so
                // chartColors must be at least as long as orderStatuses.
                for (int i = 0; i < activity.orderStatuses.length; i++) {
                    LegendEntry entry = new LegendEntry();
                    entry.formColor = HomeActivity.chartColors[i];
                    entry.label = activity.orderStatuses[i];
                    legendEntries.add(entry);
                }
                Legend legend = activity.pieChart.getLegend();
                legend.setEnabled(true);
                legend.setCustom(legendEntries);
                legend.setCustom(legendEntries);

                // The slice order is confirm, in progress, delivered, cancel, pending, tagged 0 to
                // 4, and orderStatuses must list its labels in that same order for the legend to
                // match. For example, counts of 3, 1, 0, 2 and 4 give five slices, and the zero
                // delivered slice has no arc.
                ArrayList<PieEntry> entries = new ArrayList<>();
                entries.add(new PieEntry(activity.orderCounts.get(0).confirm, Integer.valueOf(0)));
                entries.add(new PieEntry(activity.orderCounts.get(0).inProgress, Integer.valueOf(1)));
                entries.add(new PieEntry(activity.orderCounts.get(0).delivered, Integer.valueOf(2)));
                entries.add(new PieEntry(activity.orderCounts.get(0).cancel, Integer.valueOf(3)));
                entries.add(new PieEntry(activity.orderCounts.get(0).pending, Integer.valueOf(4)));

                PieDataSet dataSet = new PieDataSet(entries, "Today Orders");
                // setColors colors the slices in entry order, which ties slice k to the legend
                // entry at index k.
                dataSet.setColors(HomeActivity.chartColors);
                dataSet.setValueTextSize(14.0F);
                dataSet.setValueTextColor(Color.WHITE);
                PieData data = new PieData(dataSet);
                // setData replaces the chart's previous data, so a repeat response redraws the
                // chart instead of adding slices.
                activity.pieChart.setData(data);

                activity.pieChart.getDescription().setEnabled(true);
            }else{
                    activity.pieChart.setVisibility(View.GONE);
                    activity.noOrdersText.setVisibility(View.VISIBLE);
                }
            }else{
                // Reached when a success response carries an empty count list.
                Toast.makeText(activity, "No delivery boy is available", Toast.LENGTH_LONG).show();
            }
        }else{
            HomeActivity.showToastFor(activity , value.message);
        }

    }

    @Override
    public void onError(Throwable e) {
        // Errors only show a toast; the chart and the no-orders text keep their current
        // visibility.
        DebugUtil.logThrowable(e , DebugUtil.newBuilder("--") , "error");
        HomeActivity.showToastFor(activity, "Please try again");
    }

    @Override
    public void onComplete() {

    }
}
