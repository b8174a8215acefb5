package app.callback;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evvarix.grocershop.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.OrderStatusListResponse;
import common.debug.DebugUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives today's order counts per status and draws them as a chart on the home screen.
 */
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
        DebugUtil.logString(DebugUtil.logBoolean(DebugUtil.newBuilder("---") , value.success , "result" , "---") , value.message , "msg");
        if(value.success){
            // Only the first element of the response is read. It carries all five status counts.
            activity.shopItems = (ArrayList) value.getData();
            // An empty response shows only a toast, and the chart visibility is left unchanged.
            if (activity.shopItems.size() != 0) {
                // the chart is shown only when at least one status has orders
                if(activity.shopItems.get(0).firstStatusCount>0 || activity.shopItems.get(0).fifthStatusCount>0 || activity.shopItems.get(0).secondStatusCount>0 || activity.shopItems.get(0).fourthStatusCount>0 || activity.shopItems.get(0).thirdStatusCount>0) {
                // At least one status count is above zero, so the empty-orders text is swapped for
                // the chart.
                activity.noOrdersText.setVisibility(View.GONE);
                activity.pieChart.setVisibility(View.VISIBLE);

                List<c.d.a.a.c.f_2> legendEntries = new ArrayList<>();
                // One legend entry is built per entry in orderStatuses, using the color at the
                // same index. chartColors must be at least as long as orderStatuses.
                for (int i = 0; i < activity.orderStatuses.length; i++) {
                    c.d.a.a.c.f_2 entry = new c.d.a.a.c.f_2();
                    entry.f = HomeActivity.chartColors[i];
                    entry.a = activity.orderStatuses[i];
                    legendEntries.add(entry);
                }
                c.d.a.a.c.e_2 legend = activity.pieChart.getLegend();
                legend.a = true;
                legend.a(legendEntries);
                legend.a(legendEntries);

                // The five entries follow the status order first to fifth, with indices 0 to 4, so
                // they line up with the legend and the colors.
                ArrayList<c.d.a.a.d.h_2> entries = new ArrayList<>();
                entries.add(new c.d.a.a.d.h_2(activity.shopItems.get(0).firstStatusCount, Integer.valueOf(0)));
                entries.add(new c.d.a.a.d.h_2(activity.shopItems.get(0).secondStatusCount, Integer.valueOf(1)));
                entries.add(new c.d.a.a.d.h_2(activity.shopItems.get(0).thirdStatusCount, Integer.valueOf(2)));
                entries.add(new c.d.a.a.d.h_2(activity.shopItems.get(0).fourthStatusCount, Integer.valueOf(3)));
                entries.add(new c.d.a.a.d.h_2(activity.shopItems.get(0).fifthStatusCount, Integer.valueOf(4)));

                c.d.a.a.d.g_2 dataSet = new c.d.a.a.d.g_2(entries, "Today Orders");
                // The colors from chartColors are applied to the slices in entry order.
                dataSet.a(HomeActivity.chartColors);
                dataSet.a(14.0F);
                dataSet.c(Color.WHITE);
                c.d.a.a.d.f_2 data = new c.d.a.a.d.f_2(dataSet);
                activity.pieChart.setData(data);

                activity.pieChart.getDescription().a = true;
            }else{
                    activity.pieChart.setVisibility(View.GONE);
                    activity.noOrdersText.setVisibility(View.VISIBLE);
                }
            }else{
                Toast.makeText(activity, "No delivery boy is available", Toast.LENGTH_LONG).show();
            }
        }else{
            // On a failed response, only the server's message is shown. The chart is left as it
            // was.
            HomeActivity.showToastFor(activity , value.message);
        }

    }

    @Override
    public void onError(Throwable e) {
        DebugUtil.logError(e , DebugUtil.newBuilder("--") , "error");
        HomeActivity.showToastFor(activity, "Please try again");
    }

    @Override
    public void onComplete() {

    }
}
