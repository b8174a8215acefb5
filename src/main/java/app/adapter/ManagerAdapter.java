/*
 * Shows a list of UserDetails as manager_details_row rows, each with name, phone, city and a photo
 * that Glide loads from the server's store uploads folder. onBindViewHolder stores each row's
 * position as a text tag on the row view and attaches a ManagerClickListener. That listener reads
 * the tag back and uses it to index the same list through the adapter's public fields. The adapter
 * keeps the caller's list and context as given, so tag positions match list indexes only while the
 * list matches what was last bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.UserDetails;
import app.network.ApiClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvarix.grocershop.R;

import java.util.ArrayList;

public class ManagerAdapter extends RecyclerView.Adapter {


    /**
     * Replaced by the list passed to the constructor; the caller's list object is used directly,
     * and getItemCount and every bind read from it.
     */
    public ArrayList<UserDetails> managers = new ArrayList<>();


    /**
     * Used by ManagerClickListener to start the details activity.
     */
    public Context context;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_details_row, parent, false);
        return new ManagerViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ManagerAdapter.ManagerViewHolder viewholder = (ManagerAdapter.ManagerViewHolder) holder;

        // The position is saved as a string so ManagerClickListener can parse it back into an
        // index into managers.
        viewholder.itemView.setTag(position + "");
        viewholder.managerNameText.setText(managers.get(position).getUserName());
        viewholder.managerMobileText.setText(managers.get(position).getUserPhone());
        // The store line shows the user's city.
        viewholder.managerStoreText.setText(managers.get(position).getUserCity());


        // Crop to fill the view, show logo1 if the load fails, cache both the source and the
        // resized image on disk, and load at high priority.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.logo1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The URL is the base URL, then 'uploads/store/', then the userImage file name;
        // dontAnimate shows the image without a transition.
        Glide.with(viewholder.itemView)
                .load((ApiClient.getBaseUrl() + "uploads/store/") + (managers.get(position).userImage))
                .apply(options)
                .dontAnimate()
                .into(viewholder.managerImage);


        // A new listener per bind; it reads the position from the tag at click time rather than
        // capturing it here.
        viewholder.itemView.setOnClickListener(new ManagerClickListener(ManagerAdapter.this));


    }


    public ManagerAdapter(Context context, ArrayList<UserDetails> managers) {
        this.context = context;
        this.managers = managers;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return managers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 6 gets type 2 and every other row gets type 1. onCreateViewHolder ignores the
        // type, so both types inflate the same layout and row 6 is only recycled from a separate
        // pool.
        if (position == 6) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Looks up the four row views once per inflated row, so binding only sets their content.
     */
    public class ManagerViewHolder extends RecyclerView.ViewHolder {
        public TextView managerNameText, managerMobileText, managerStoreText;
        public ImageView managerImage;

        public ManagerViewHolder(View v) {
            super(v);
            managerImage = v.findViewById(R.id.store_manager_iv);
            managerNameText = v.findViewById(R.id.manager_name_tv);
            managerMobileText = v.findViewById(R.id.manager_mobile_tv);
            managerStoreText = v.findViewById(R.id.manager_store_tv);

        }

    }
}
