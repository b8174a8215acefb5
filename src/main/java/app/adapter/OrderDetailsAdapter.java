/*
 * Lists SaleOrder records in a RecyclerView with a text filter. allOrders holds every order and
 * filteredOrders the ones currently shown. getFilter matches the query, ignoring case, against
 * receiver name, payment method and date, and publishes the result into filteredOrders. Each row
 * is tagged with its sale id, which OrderClickListener uses to open the order's detail screen.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SaleOrder;
import app.util.DebugUtil;

import com.evvarix.grocershop.R;

import java.util.ArrayList;

public class OrderDetailsAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Used by OrderClickListener both to start the detail activity and, after a cast to Activity,
     * to finish the current one.
     */
    public Context context;
    public ArrayList<SaleOrder> allOrders = new ArrayList<>();
    public ArrayList<SaleOrder> filteredOrders = new ArrayList<>();

    public OrderDetailsAdapter(Context context, ArrayList<SaleOrder> allOrders) {
        this.context = context;
        this.allOrders = allOrders;
        // Both fields start as the same list object, so before any filtering the shown rows are
        // exactly allOrders.
        this.filteredOrders = allOrders;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public TextView transNoView, dateView, statusView, totalView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            transNoView = itemView.findViewById(R.id.txt_trans_no);
            totalView = itemView.findViewById(R.id.textView156);
            statusView = itemView.findViewById(R.id.statusTextView1);
            dateView = itemView.findViewById(R.id.textView160);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = DebugUtil.inflate(parent, R.layout.order_details_row, parent, false);

        return new OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        // The tag is the sale id itself, not the position, so a click still opens the right order
        // after filtering changes which rows are shown.
        viewHolder.itemView.setTag(filteredOrders.get(position).saleId);
        viewHolder.transNoView.setText(filteredOrders.get(position).saleId);
        viewHolder.dateView.setText("" + filteredOrders.get(position).onDate);
        // The status text view shows the order's paymentMethod.
        viewHolder.statusView.setText(filteredOrders.get(position).paymentMethod);
        viewHolder.totalView.setText("" + filteredOrders.get(position).getTotalAmount());
        viewHolder.itemView.setOnClickListener(new OrderClickListener(this));
    }

    @Override
    public int getItemViewType(int position) {
        // Position 6 reports view type 2 and every other position type 1; onCreateViewHolder
        // ignores viewType, so both inflate order_details_row.
        if (position == 6) {
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public int getItemCount() {
        return filteredOrders.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<SaleOrder> matches;

                if (charString.isEmpty()) {
                    // An empty query restores the full list object itself, not a copy.
                    matches = allOrders;
                } else {
                    ArrayList<SaleOrder> filteredList = new ArrayList<>();
                    for (SaleOrder item : allOrders) {

                        // Each field is lowercased and searched for the lowercased query; for
                        // example "cash" matches an order whose payment method is "Cash on
                        // Delivery". The checks short-circuit, and a null in a field that gets
                        // checked throws NullPointerException.
                        if (item.receiverName.toLowerCase().contains(charString.toLowerCase()) || item.paymentMethod.toLowerCase().contains(charString.toLowerCase())|| item.onDate.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    // performFiltering runs on the filter's worker thread, so the shown list
                    // is only replaced on the main thread in publishResults.
                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering always stores an
                // ArrayList<SaleOrder> in values.
                filteredOrders = (ArrayList<SaleOrder>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }
}
