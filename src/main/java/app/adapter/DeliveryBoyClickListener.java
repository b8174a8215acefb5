/*
 * Opens SingleDeliveryBoyDetailsActivity in "update" mode for the tapped delivery account. The row
 * index comes from the view's string tag, and the account is read from the handler activity's
 * deliveryBoys list. Its name, phone, email, status, id, address and vendor id are passed as
 * string-keyed extras. The tap is ignored while the adapter has no listener.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.UserAccount;

import com.evvarix.grocershop.activity.SingleDeliveryBoyDetailsActivity;
import com.evvarix.grocershop.activity.Store.StoreViewDeliveryBoyLstActivity;

public class DeliveryBoyClickListener implements View.OnClickListener {

    public final DeliveryBoyAdapter adapter;
    public DeliveryBoyClickListener(DeliveryBoyAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        if(adapter.listener != null){
            StoreViewDeliveryBoyLstActivity.DeliveryBoyActionHandler handler = (StoreViewDeliveryBoyLstActivity.DeliveryBoyActionHandler) adapter.listener;
            // Indexes the activity's list, not the adapter's, so the two must stay in the same
            // order for the right account to open.
            UserAccount userAccount = handler.activity.deliveryBoys.get(position);
            Intent deliveryBoyIntent = new Intent(handler.activity, SingleDeliveryBoyDetailsActivity.class);
            deliveryBoyIntent.putExtra("user_name", userAccount.userName);
            deliveryBoyIntent.putExtra("user_phone", userAccount.getUserPhone());
            deliveryBoyIntent.putExtra("user_email", userAccount.userEmail);
            deliveryBoyIntent.putExtra("user_status", userAccount.getUserStatus());
            deliveryBoyIntent.putExtra("user_id", userAccount.getId());
            deliveryBoyIntent.putExtra("user_address", userAccount.getAddress());
            deliveryBoyIntent.putExtra("vendor_id", userAccount.vendorId);
            deliveryBoyIntent.putExtra("operation", "update");
            handler.activity.startActivity(deliveryBoyIntent);

        }

    }
}
