/*
 * Shows a list of SocietyInfo locations in a RecyclerView, one row per entry with its society name
 * and delivery charge. Each bound row gets its position as a string tag, a LocationSelectListener
 * on the row and a LocationDeleteListener on the delete icon. Those listeners parse the tag back
 * and act through callback, which they cast to LocationsHolder. updateLocations swaps in a new
 * list and redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SocietyInfo;
import app.util.DebugUtil;

import com.evvarix.grocershop.R;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter {

    public interface LocationsCallback {
    }

    /**
     * Backing list read by onBindViewHolder and getItemCount; the constructor and updateLocations
     * store the given list by reference.
     */
    public ArrayList<SocietyInfo> locations = new ArrayList<>();

    /**
     * Stays null until assigned; both click listeners do nothing while it is null and otherwise
     * cast it to LocationsHolder.
     */
    public LocationsCallback callback;

    public void updateLocations(ArrayList<SocietyInfo> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }


    public LocationAdapter(Context context, ArrayList<SocietyInfo> locations) {
        this.locations = locations;
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, deliveryChargeView;
        public ImageView deleteView;

        public LocationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.location_name_tv);
            CardView cardView = itemView.findViewById(R.id.location_cv);
            deliveryChargeView = itemView.findViewById(R.id.txt_delivery_charge);
            deleteView = itemView.findViewById(R.id.img_delete);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = DebugUtil.inflate(parent,R.layout.location_list, parent, false);

        return new LocationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LocationViewHolder viewHolder = (LocationViewHolder) holder;
        viewHolder.nameView.setText(locations.get(position).getSocietyName());
        // Concatenating with "" turns the delivery charge into a String before display.
        viewHolder.deliveryChargeView.setText(""+locations.get(position).getDeliveryCharge());
        // The position is stored as a string tag; both listeners parse it back with
        // Integer.parseInt to index the activity's locations list.
        viewHolder.itemView.setTag("" + position);
        viewHolder.itemView.setOnClickListener(new LocationSelectListener(this));
        viewHolder.deleteView.setTag(""+position);
        viewHolder.deleteView.setOnClickListener(new LocationDeleteListener(this));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }
}
