/*
 * Renders coupons as cards showing the code, the name, a validity sentence and a discount
 * sentence. Both sentences are built as small HTML strings and parsed with Html.fromHtml. The card
 * at selectedPosition is drawn with a green background and white text; all others are grey. A tap
 * goes through CouponClickListener, which calls setCoupons to move the highlight, and that redraws
 * every row through notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Coupon;

import com.evvarix.grocershop.R;

import app.util.DebugUtil;

import java.util.ArrayList;

public class CouponAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the highlighted card; -1 matches no row, so no card is highlighted.
     */
    public int selectedPosition = -1;

    public ArrayList<Coupon> coupons = new ArrayList<>();
    /**
     * Null unless assigned from outside; CouponClickListener ignores taps while it is null and
     * casts it to CouponsHolder otherwise.
     */
    public CouponSelectionListener listener;

    /**
     * The position argument becomes the initially highlighted index; pass -1 for none.
     */
    public CouponAdapter(Context context, ArrayList<Coupon> coupons, int position){
        this.coupons = coupons;
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = DebugUtil.inflate(parent, R.layout.coupon_list, parent, false);
        return new CouponViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CouponAdapter.CouponViewHolder couponViewHolder = (CouponAdapter.CouponViewHolder) holder;

        String fromDate, toDate, discountCostString, discountType, usesRestriction, discountValue;

        fromDate = coupons.get(position).getValidFrom();
        toDate = coupons.get(position).getValidTo();
        discountType = coupons.get(position).getDiscountType();
        discountValue = coupons.get(position).getDiscountValue();
        usesRestriction = coupons.get(position).getUsesRestriction();


        String dateSentence;
        // Each date is wrapped in a black font tag and inserted exactly as the model returns it.
        dateSentence = "This offer is going to start on <font color=#"+"000000"+">" + fromDate + "</font>, and available until <font color=#"+"000000"+">" + toDate + "</font>.";

        // Discount type "0" means a fixed amount in Rs and any other value means a percentage. For
        // example, value 50 with restriction 500 gives "reduce the amount of 50Rs, who purchased
        // above 500Rs" for type "0", and "reduce 50%" otherwise. A null type throws
        // NullPointerException.
        if (discountType.equalsIgnoreCase("0")) {
            discountCostString = "This coupon will reduce the amount of <font color=#"+"000000"+">" + discountValue + "Rs</font>, who purchased above <font color=#" + "000000" + ">" + usesRestriction + "Rs</font>.";
        } else {
            discountCostString = "This coupon will reduce <font color=#"+"000000"+">" + discountValue + "%</font>, " +
                    "who purchased above <font color=#" +"000000" + ">" + usesRestriction + "Rs</font>.";
        }

        // Both branches set the background and both text colors, because a recycled holder keeps
        // what its last row set. For example, after selectedPosition moves from 2 to 4, rebinding
        // row 2 turns it back to grey.
        if(selectedPosition == position){
            couponViewHolder.couponCard.setBackgroundResource(R.drawable.rect_green_round);
            couponViewHolder.costText.setTextColor(Color.parseColor("#FFFFFF"));
            couponViewHolder.dateText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            couponViewHolder.couponCard.setBackgroundResource(R.drawable.rect_grey_round);
            couponViewHolder.costText.setTextColor(Color.GRAY);
            couponViewHolder.dateText.setTextColor(Color.GRAY);
        }

        // Parsing turns the font tags into colored spans, so the dates and amounts stay black over
        // the grey or white text color set above.
        couponViewHolder.dateText.setText(Html.fromHtml(dateSentence));
        couponViewHolder.costText.setText(Html.fromHtml(discountCostString));

        couponViewHolder.couponCodeText.setText(coupons.get(position).getCouponCode());

        couponViewHolder.couponNameText.setText(coupons.get(position).getCouponName());

        // Stored as text for CouponClickListener to parse back into the row index.
        couponViewHolder.itemView.setTag(position+"");
        couponViewHolder.itemView.setOnClickListener(new CouponClickListener(this));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Replaces the list and the highlight together, then redraws every row. CouponClickListener
     * calls it with the activity's own list after a tap.
     */
    public void setCoupons(ArrayList<Coupon> coupons, int position){
        this.coupons = coupons;
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder{
        public TextView couponCodeText, couponNameText, dateText, costText;
        public CardView couponCard;
        public CouponViewHolder(@NonNull View v) {
            super(v);
            couponNameText= v.findViewById(R.id.txt_coupon_name);
            dateText = v.findViewById(R.id.txt_date);
            costText = v.findViewById(R.id.txt_cost);
            couponCodeText = v.findViewById(R.id.txt_coupon_code);
            couponCard = v.findViewById(R.id.cv_coupon);
        }
    }

    /**
     * Empty marker type; CouponClickListener casts the assigned value to CouponsHolder, so any
     * other implementation throws ClassCastException on a tap.
     */
    public static interface CouponSelectionListener {
    }
}
