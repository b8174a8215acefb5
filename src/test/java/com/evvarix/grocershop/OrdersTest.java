/*
 * Drives the orders screens through the UI and checks the results against the rows stored on the
 * backend. Each test saves a profile, opens the orders screen from the home card or opens a detail
 * screen straight from an intent, and then acts through tabs, rows, spinners and the toolbar. The
 * helpers share one path: a tab is selected, the test waits for its progress bar to go, and then
 * reads its adapter and rows. Status changes and delivery-boy assignment are read back from the
 * stored order. A last test swaps the RxJava io scheduler to check that a request failing after
 * the screen is destroyed raises no error.
 */
package com.evvarix.grocershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import app.orders.PendingOrdersFragment;

import com.evvarix.grocershop.activity.OrderDetailActivity;
import com.evvarix.grocershop.activity.OrdersActivity;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Orders by status, search, order detail, status changes and delivery-boy assignment. */
public class OrdersTest extends AppTestBase {

    /**
     * Signs in as a branch user of vendor 1 and reaches the orders screen by tapping the home
     * card. The branch id picks the data: with "1" every tab has orders, and with "2" only Pending
     * has one.
     */
    private OrdersActivity openOrders(String branchId) {
        saveProfile("vendor_id", "1", "branchId", branchId, "user_type", "branch", "user_fullname", "Kothrud");
        // The launch screen starts home as its next activity, which is started here so its order
        // card can be clicked.
        Activity home = start(shadowOf(launch()).getNextStartedActivity());
        return (OrdersActivity) clickAndFollow(home, R.id.order_lay);
    }

    private static PendingOrdersFragment tab(OrdersActivity orders, int position) {
        // Casts the pager's adapter to the activity's own adapter type and takes the fragment at
        // that position, so tests can read its fields directly.
        return (PendingOrdersFragment) ((OrdersActivity.TabPagerAdapter) orders.viewPager.getAdapter()).getItem(position);
    }

    /** Shows the tab and waits until its list (or its message) is there. */
    private PendingOrdersFragment showTab(OrdersActivity orders, int position) {
        orders.tabLayout.getTabAt(position).select();
        PendingOrdersFragment fragment = tab(orders, position);
        // The progress bar is null until the fragment's views exist. Once it is GONE the load has
        // ended, whether it produced a list or a message.
        waitFor("tab " + position, () -> fragment.progressBar != null && fragment.progressBar.getVisibility() == View.GONE);
        return fragment;
    }

    /**
     * Throws when the tab showed a message instead of a list, because such a tab has no adapter.
     * The empty-tab test checks the adapter for null instead of calling this.
     */
    private static int count(PendingOrdersFragment fragment) {
        return fragment.ordersAdapter.getItemCount();
    }



    /**
     * Reaches an order the way a user does: shows the tab, scans its rows for the matching number
     * and taps that row.
     */
    private OrderDetailActivity openDetail(OrdersActivity orders, int tab, String saleId) {
        PendingOrdersFragment fragment = showTab(orders, tab);
        for (int i = 0; i < count(fragment); i++) {
            View row = row(fragment.ordersList, i);
            if (text(row, R.id.txt_trans_no).equals(saleId)) {
                row.performClick();
                idle();
                // Tapping a row finishes the orders screen, so a later return to the list needs a
                // fresh orders activity.
                assertTrue(orders.isFinishing());
                OrderDetailActivity detail = (OrderDetailActivity) follow();
                // The order id text is filled only after the detail reply arrives, so waiting on
                // it means every field has been loaded.
                waitFor("order " + saleId, () -> text(detail, R.id.txt_order_id).equals(saleId));
                return detail;
            }
        }
        // Reached only when no row in the tab carries that sale id.
        throw new AssertionError("no row " + saleId);
    }

    /**
     * Skips the list and starts the detail screen with only the sale id extra, for tests that
     * change one order several times.
     */
    private OrderDetailActivity openDetailDirectly(String saleId) {
        saveProfile("vendor_id", "1", "branchId", "1");
        OrderDetailActivity detail = (OrderDetailActivity) start(
                new Intent(app(), OrderDetailActivity.class).putExtra("saleId", saleId));
        waitFor("order " + saleId, () -> detail.orderIdText.getText().toString().equals(saleId));
        return detail;
    }

    private void choose(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matches the adapter item itself against the label, so this works only for spinners
            // whose items equal their display strings.
            if (spinner.getItemAtPosition(i).equals(label)) {
                spinner.setSelection(i);
                // Selecting only posts the change; idling lets the spinner's listener run and send
                // its request before the caller waits.
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /**
     * Reads the order's row as the backend now holds it, which is how status and boy changes are
     * checked.
     */
    private JsonObject order(String saleId) {
        return stored("orders", "sale_id", saleId);
    }

    private static void clickNavigation(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The up arrow is the toolbar's ImageButton child. Every such child is clicked, so a
            // toolbar with several image buttons would get all of them clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void eachTabListsItsStatusOrders() {
        OrdersActivity orders = openOrders("1");
        String[] titles = {"Pending", "Confirmed", "In process", "Delivered", "Cancelled"};
        // Ids in the order the list shows them; Delivered holds four orders and each other tab
        // holds one.
        String[][] ids = {{"1001"}, {"1002"}, {"1003"}, {"1004", "1006", "1007", "1008"}, {"1005"}};
        for (int t = 0; t < 5; t++) {
            assertEquals(titles[t], orders.tabLayout.getTabAt(t).getText().toString());
            PendingOrdersFragment fragment = showTab(orders, t);
            assertEquals(ids[t].length, count(fragment));
            for (int i = 0; i < ids[t].length; i++) {
                assertEquals(ids[t][i], text(row(fragment.ordersList, i), R.id.txt_trans_no));
            }
            if (t == 0) {
                View first = row(fragment.ordersList, 0);
                assertEquals("310", text(first, R.id.textView156));
                assertEquals("COD", text(first, R.id.statusTextView1));
                // The date text begins with today's ISO date, so the test passes on whatever day
                // it runs.
                assertTrue(text(first, R.id.textView160).startsWith(LocalDate.now().toString()));
            }
        }
    }

    @Test
    public void aTabWithNoOrdersShowsTheServersMessageAndSearchLeavesTheOtherTabsAlone() {
        // Branch 2 has one pending order and nothing in Confirmed.
        OrdersActivity orders = openOrders("2");
        assertEquals(1, count(showTab(orders, 0)));
        PendingOrdersFragment confirmed = showTab(orders, 1);
        assertEquals(View.VISIBLE, confirmed.messageText.getVisibility());
        assertEquals("No order found", confirmed.messageText.getText().toString());
        // A tab that got the message never creates an adapter.
        assertNull(confirmed.ordersAdapter);
        // The query is submitted while Confirmed is showing; Pending keeps its single row, because
        // the search reaches only the visible tab.
        orders.searchView.setQuery("zzz", true);
        idle();
        assertEquals(1, count(tab(orders, 0)));
    }

    @Test
    public void searchFiltersTheVisibleTabByNamePaymentOrDate() {
        OrdersActivity orders = openOrders("1");
        // Showing Cancelled lets its neighbour Delivered load; the wait makes sure Delivered has
        // rows before it is shown.
        showTab(orders, 4);
        waitFor("delivered tab", () -> tab(orders, 3).ordersAdapter != null);
        // In process loads last, after the Delivered tab it neighbours.
        PendingOrdersFragment delivered = showTab(orders, 3);
        waitFor("in-process tab", () -> tab(orders, 2).ordersAdapter != null);
        String yesterday = LocalDate.now().minusDays(1).toString();
        // Each case is a query followed by the ids expected in order. It matches a name fragment,
        // a payment mode or yesterday's date, and an empty query brings back all four.
        String[][] cases = {{"meena", "1004", "1007"}, {"online", "1007"}, {yesterday, "1006"}, {"", "1004", "1006", "1007", "1008"}};
        for (String[] c : cases) {
            orders.searchView.setQuery(c[0], false);
            // The first entry is the query, so a case of length n expects n-1 rows; "online" with
            // one id expects one row.
            waitFor("filter " + c[0], () -> count(delivered) == c.length - 1);
            for (int i = 1; i < c.length; i++) {
                assertEquals(c[i], text(row(delivered.ordersList, i - 1), R.id.txt_trans_no));
            }
            // In process and Cancelled keep their one row each, whatever the query.
            assertEquals(1, count(tab(orders, 2)));
            assertEquals(1, count(tab(orders, 4)));
        }
    }

    @Test
    public void tappingAnOrderShowsItsDetailAndItems() {
        OrderDetailActivity detail = openDetail(openOrders("1"), 0, "1001");
        View screen = detail.getWindow().getDecorView();
        assertEquals("310", text(screen, R.id.txt_order_amount));
        assertTrue(text(screen, R.id.txt_order_date).startsWith(LocalDate.now().toString()));
        assertEquals("Pending", text(screen, R.id.txt_order_status));
        assertEquals("COD", text(screen, R.id.txt_order_payment_mode));
        assertEquals("Asha Rao", text(screen, R.id.txt_order_user_name));
        assertEquals("9000000101", text(screen, R.id.txt_order_user_mobile));
        assertEquals("asha@example.com", text(screen, R.id.txt_order_user_email));
        assertEquals("B-12, Green Park, Pune 411038", text(screen, R.id.txt_address));
        assertEquals("20", text(screen, R.id.delivery_charge_tv));
        // A pending order shows no delivery-boy section; the in-process order opened in the
        // assignment test does.
        assertEquals(View.GONE, detail.assignDeliveryLayout.getVisibility());
        // Items arrive after the order fields, so their adapter is awaited separately.
        waitFor("items", () -> detail.productAdapter != null);
        assertEquals(2, detail.productAdapter.getItemCount());
        View item = row(detail.productsRecyclerView, 0);
        assertEquals("Apple", text(item, R.id.txt_product_name));
        assertEquals("2", text(item, R.id.txt_qty));
        assertEquals("120", text(item, R.id.txt_sub_total));
    }

    @Test
    public void confirmingAnOrderMovesItToTheConfirmedTab() {
        OrderDetailActivity detail = openDetail(openOrders("1"), 0, "1001");
        choose(detail.statusSpinner, "Confirm");
        waitFor("reply", detail::isFinishing);
        // Choosing "Confirm" stores status 1 on the order.
        assertEquals("1", order("1001").get("status").getAsString());
        assertEquals("Order confirmed", latestToast());
        // The detail screen starts a new orders screen as it finishes.
        OrdersActivity orders = (OrdersActivity) follow();
        PendingOrdersFragment confirmed = showTab(orders, 1);
        assertEquals(2, count(confirmed));
        // The confirmed order is listed second, after the order that was already confirmed.
        assertEquals("1001", text(row(confirmed.ordersList, 1), R.id.txt_trans_no));
    }

    @Test
    public void eachStatusLabelSendsItsOwnStatus() {
        // Each step is sale id, spinner label and the status value stored. Order 1001 goes to 2,
        // then 4, and 1002 goes to 3, so the steps must run in this order.
        String[][] steps = {{"1001", "In Progress", "2"}, {"1001", "Delivered", "4"}, {"1002", "Cancel", "3"}};
        for (String[] step : steps) {
            OrderDetailActivity detail = openDetailDirectly(step[0]);
            choose(detail.statusSpinner, step[1]);
            waitFor(step[1], detail::isFinishing);
            assertEquals(step[2], order(step[0]).get("status").getAsString());
            // After each change the detail screen starts the orders screen; nextStarted also
            // clears that intent before the next step.
            assertEquals(OrdersActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        OrderDetailActivity delivered = openDetailDirectly("1001");
        // Order 1001 now has status 4, and the detail screen hides the status controls for it.
        assertEquals(View.GONE, delivered.statusChangeLayout.getVisibility());
    }

    @Test
    public void assigningADeliveryBoySendsTheChosenBoy() {
        OrderDetailActivity detail = openDetail(openOrders("1"), 2, "1003");
        assertEquals(View.VISIBLE, detail.updateDeliveryBoyText.getVisibility());
        // The spinner fills from its own request; two entries means both delivery boys arrived.
        waitFor("delivery boys", () -> detail.deliveryBoySpinner.getCount() == 2);
        choose(detail.deliveryBoySpinner, "Sunil More");
        // Choosing the second name sets the id that the update sends.
        assertEquals("2", detail.deliveryBoyId);
        detail.updateDeliveryBoyText.performClick();
        waitFor("reply", detail::isFinishing);
        assertEquals("2", order("1003").get("boy_id").getAsString());
        assertEquals(OrdersActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aReplyThatFailsAfterTheOrdersScreenClosedIsDropped() {
        TestScheduler io = new TestScheduler();
        // Every io-scheduled request is held on the test scheduler until triggerActions, so it can
        // be released after the screen is gone.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // where an observer's own failure goes; on the phone it stops the app
        try {
            saveProfile("vendor_id", "1", "branchId", "1");
            // The screen goes through its whole lifecycle to destroyed before any tab request has
            // run.
            Robolectric.buildActivity(OrdersActivity.class).setup().pause().stop().destroy();
            // Stopping the backend makes the held requests fail.
            backend.stop();
            io.triggerActions(); // the tabs' requests go out only now, and fail
            idle();
            // Any error that reached the global handler would be in this list, so the list must
            // stay empty.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Runs even when an assertion fails, so the swapped scheduler and handler do not leak
            // into later tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void backClosesEachScreen() {
        OrdersActivity orders = openOrders("1");
        clickNavigation(orders);
        assertTrue(orders.isFinishing());
        // The first orders screen has finished, so a new one is opened for the detail part.
        OrderDetailActivity detail = openDetail(openOrders("1"), 0, "1001");
        clickNavigation(detail);
        assertTrue(detail.isFinishing());
    }
}
