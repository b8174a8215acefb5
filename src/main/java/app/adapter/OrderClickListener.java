/*
 * Opens OrderDetailActivity for a tapped order row, passing the row's sale id (its view tag) as
 * the "saleId" extra. The adapter's context is cast to Activity and finished before the new
 * activity is started, so that context must be an Activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evvarix.grocershop.activity.OrderDetailActivity;

public class OrderClickListener implements View.OnClickListener {

    public final OrderDetailsAdapter adapter;

    public OrderClickListener(OrderDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String saleId = v.getTag().toString();
        ((Activity) adapter.context).finish();
        Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
        intent.putExtra("saleId", saleId);
        adapter.context.startActivity(intent);
    }
}
