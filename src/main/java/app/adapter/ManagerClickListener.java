/*
 * Opens SingleManagerActivity for a clicked manager row, copying that manager's fields from the
 * adapter's list into intent extras. The row index comes from the view tag that
 * ManagerAdapter.onBindViewHolder sets.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.evvarix.grocershop.activity.SingleManagerActivity;

public class ManagerClickListener implements View.OnClickListener {
    public final ManagerAdapter adapter;

    public ManagerClickListener(ManagerAdapter managerAdapter) {
        adapter = managerAdapter;
    }

    @Override
    public void onClick(View v) {
        // the row position is stored as the view's tag
        int pos = Integer.parseInt(v.getTag().toString());

        Intent intent = new Intent(adapter.context, SingleManagerActivity.class);
        intent.putExtra("user_fullname", adapter.managers.get(pos).userName);
        intent.putExtra("user_email", adapter.managers.get(pos).userEmail);
        intent.putExtra("user_phone", adapter.managers.get(pos).userPhone);
        intent.putExtra("user_status", adapter.managers.get(pos).userStatus);
        // The 'user_address' extra carries userCity.
        intent.putExtra("user_address", adapter.managers.get(pos).userCity);
        intent.putExtra("UserPassword", adapter.managers.get(pos).userPassword);
        intent.putExtra("managerId", adapter.managers.get(pos).userId);
        intent.putExtra("vendor_id", adapter.managers.get(pos).vendorId);


        adapter.context.startActivity(intent);

    }
}
