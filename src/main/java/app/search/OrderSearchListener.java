package app.search;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.orders.PendingOrdersFragment;

import com.evvarix.grocershop.MainActivity;

public class OrderSearchListener implements SearchView.m {
    public final MainActivity activity;

    public OrderSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on query submit: the fragment lookup result is unused, and the only visible effect is
     * hiding the header; returning true marks the submit as handled.
     */
    @Override
    public boolean a(String query) {
        PendingOrdersFragment f = (PendingOrdersFragment) activity.h().a("orderLstFragment");
        activity.headerLayout.setVisibility(View.GONE);
        return true;
    }

    /**
     * Returning false leaves text changes to the default behaviour.
     */
    @Override
    public boolean b(String s) {
        return false;
    }

}
