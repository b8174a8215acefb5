/*
 * Shows delivery staff accounts as rows with name, phone, address and a colored status badge. Each
 * bind tags the row with its position as text and attaches a DeliveryBoyClickListener. That
 * listener acts only when listener is set, and it looks the account up in the activity's list
 * rather than in deliveryBoys.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.UserAccount;

import com.evvarix.grocershop.R;

import app.util.DebugUtil;

import java.util.ArrayList;

public class DeliveryBoyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<UserAccount> deliveryBoys = new ArrayList<>();
    /**
     * Null by default; DeliveryBoyClickListener casts it to
     * StoreViewDeliveryBoyLstActivity.DeliveryBoyActionHandler when it is set.
     */
    public DeliveryBoyActionListener listener;
    /**
     * Keeps the caller's list object itself, so changes made through either reference are seen by
     * both.
     */
    public DeliveryBoyAdapter(Context context, ArrayList<UserAccount> deliveryBoys){
       this.deliveryBoys =deliveryBoys;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = DebugUtil.inflate(parent, R.layout.delivery_boy_details_row, parent, false);
            return new DeliveryBoyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeliveryBoyViewHolder deliveryBoyViewHolder = (DeliveryBoyViewHolder) holder;

        deliveryBoyViewHolder.itemView.setTag(position+"");
        // The name comes from the userName field, while phone and address come through getters.
        deliveryBoyViewHolder.nameText.setText(this.deliveryBoys.get(position).userName);
        deliveryBoyViewHolder.mobileText.setText(this.deliveryBoys.get(position).getUserPhone());
        deliveryBoyViewHolder.addressText.setText(this.deliveryBoys.get(position).getAddress());


        deliveryBoyViewHolder.itemView.setTag(position+"");
        deliveryBoyViewHolder.itemView.setOnClickListener(new DeliveryBoyClickListener(this));


        // Only a status of "on" (as the editor saves it) counts as active; any other value shows
        // the red "Not in Active" badge.
        if(!this.deliveryBoys.get(position).getUserStatus().equalsIgnoreCase("on")){
            // Both branches set the background and the text so a recycled holder never keeps the
            // previous row's badge. A null status throws NullPointerException at the check above.
            deliveryBoyViewHolder.statusText.setBackgroundResource(R.drawable.rect_red_less_radius );
            deliveryBoyViewHolder.statusText.setText("Not in Active");
        }else{
            deliveryBoyViewHolder.statusText.setBackgroundResource(R.drawable.rect_green_less_radius );
            deliveryBoyViewHolder.statusText.setText("Active");
        }
    }

    @Override
    public int getItemCount() {
        return deliveryBoys.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 6)
            return 2;
        return 1;

    }

    public class DeliveryBoyViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText, mobileText, statusText, addressText;
        public DeliveryBoyViewHolder(@NonNull View v) {
            super(v);

            statusText = v.findViewById(R.id.status_tv);
            nameText = v.findViewById(R.id.txt_delivery_name);
            mobileText = v.findViewById(R.id.txt_delivery_mobile);
            addressText = v.findViewById(R.id.address_val_tv);

        }
    }

    /**
     * Empty marker type for listener; the click handler only works with the
     * DeliveryBoyActionHandler implementation.
     */
    public static interface DeliveryBoyActionListener{

    }
}
