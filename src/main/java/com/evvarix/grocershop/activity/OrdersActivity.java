/*
 * Shows orders in five tabs, each a PendingOrdersFragment created with a different status code,
 * and sends search-box text to the visible tab's list filter. Each time a page is selected,
 * currentFragment is set to an OrdersListener wrapping that fragment, or to null if the fragment's
 * ordersAdapter is not set yet. The query callbacks cast currentFragment back to OrdersListener
 * and filter through the wrapped fragment's adapter. Until the first page change, currentFragment
 * stays null, so typing in the search box does nothing on the starting tab.
 */
package com.evvarix.grocershop.activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.OrdersCloseClickListener;
import app.orders.PendingOrdersFragment;
import app.orders.OrdersListener;
import app.update.FragmentListener;

import com.evvarix.grocershop.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrdersActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Only ever null or an OrdersListener, because the query callbacks cast it to that type.
     */
    public FragmentListener currentFragment;
    public SearchView searchView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new OrdersCloseClickListener(this));
            getSupportActionBar().setTitle("Orders");
        }

        viewPager=findViewById(R.id.view_pager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

    }

    public void setFragment(FragmentListener fragment) {
        currentFragment = fragment;
    }


    private void setupViewPager (ViewPager viewPager){
        TabPagerAdapter adapter=new TabPagerAdapter(getSupportFragmentManager());

        // Tab order is not the numeric order of the codes: the delivered tab gets "4" and comes
        // before the cancelled tab with "3".
        adapter.addFragment(PendingOrdersFragment.newInstance("0"),getString(R.string.title_pending));
        adapter.addFragment(PendingOrdersFragment.newInstance("1"),getString(R.string.title_confirmed));
        adapter.addFragment(PendingOrdersFragment.newInstance("2"),getString(R.string.title_process));
        adapter.addFragment(PendingOrdersFragment.newInstance("4"),getString(R.string.title_delivered));
        adapter.addFragment(PendingOrdersFragment.newInstance("3"),getString(R.string.title_cancelled));

        viewPager.setAdapter(adapter);
        // Search follows the visible tab; a tab whose list has not loaded leaves it null.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getItem returns the instance stored at that index in fragments; the cast holds
                // because every fragment added above is a PendingOrdersFragment.
                PendingOrdersFragment fragment = (PendingOrdersFragment) adapter.getItem(position);
                // Leaving the field null when the adapter is missing keeps the query callbacks
                // from filtering through a null ordersAdapter.
                setFragment(fragment.ordersAdapter == null ? null : new OrdersListener(fragment));
            }
        });


    }

    /**
     * fragments and titles are parallel lists that addFragment keeps in step, so index i of each
     * belongs to tab i.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments=new ArrayList<>();
        public final List<String> titles=new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment (Fragment fragment,String title){
            fragments.add(fragment);
            titles.add(title);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search,menu);

// Associate searchable configuration with the SearchView
        SearchManager searchManager=(SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem=menu.findItem(R.id.action_search);
        searchView=(SearchView)searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is read at query time, so it picks up whichever tab was selected
                // most recently.
                if (currentFragment != null) {
                    ((OrdersListener) currentFragment).fragment.ordersAdapter.getFilter().filter(newText);
                }
                // Returning false lets SearchView carry out its own default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (currentFragment != null) {
                    ((OrdersListener) currentFragment).fragment.ordersAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button closes the screen; any other item just toasts its title, and the
        // superclass still sees every item.
        if (id == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }
}
