/*
 * Opens StockActivity from a home screen reached through a saved profile and checks the list it
 * fills from the backend's products table, along with search, the filter dialog, the store-only
 * update dialog and the per-product history screen. openStock is the entry for every test: it
 * saves the profile, follows the launcher's forward to home, taps the stock card and waits for
 * either rows or a message. Rows are read through count, row and text, and saved results through
 * stored, so a stock update is checked both on screen and in the product record. The seeded list
 * holds Apple, Banana, Tomato and Milk 1L in that order.
 */
package com.evvarix.grocershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.evvarix.grocershop.activity.StockActivity;
import com.evvarix.grocershop.activity.StockUpdatesHistory;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Stock list, search, filter, stock update and stock history, against the backend stand-in. */
public class StockTest extends AppTestBase {

    /** Signs in from a saved profile, clicks the home screen's stock card and waits for the list. */
    private StockActivity openStock(String... profile) {
        saveProfile(profile);
        // launch forwards to the saved user's home rather than showing it, so the next started
        // intent is taken from its shadow and started to get the home activity.
        Activity home = start(shadowOf(launch()).getNextStartedActivity());
        StockActivity stock = (StockActivity) clickAndFollow(home, R.id.stock_lay);
        // Either outcome ends the wait, because an empty products table yields a message in
        // R.id.message instead of rows.
        waitFor("stock list or message", () -> count(stock, R.id.product_stock_rv) > 0
                || !text(stock.findViewById(android.R.id.content), R.id.message).isEmpty());
        return stock;
    }

    private StockActivity openAsBranch() {
        // A branch user, not a store user, so rows show no update button.
        return openStock("vendor_id", "1", "branchId", "1", "user_type", "branch");
    }




    /**
     * Joins the visible product names with commas, e.g. "Apple,Banana" for two rows; no rows gives
     * an empty string.
     */
    private static String names(StockActivity stock) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count(stock, R.id.product_stock_rv); i++) {
            sb.append(sb.length() == 0 ? "" : ",").append(text(row(stock, R.id.product_stock_rv, i), R.id.txt_product_name));
        }
        return sb.toString();
    }

    /** Opens the filter dialog from the menu, picks a category and a stock limit, and presses Filter. */
    private void filter(StockActivity stock, String category, int limitPosition) {
        // Waits until categoryNames holds more than one entry, so the dialog's category spinner
        // has loaded categories to choose from.
        waitFor("categories", () -> stock.categoryNames.size() > 1);
        shadowOf(stock).clickMenuItem(R.id.action_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the new dialog finish laying out its spinners before selections are made on them.
        idle();
        Spinner categories = dialog.findViewById(R.id.cat_spin);
        // A null category leaves the spinner as it is; otherwise the name's index in categoryNames
        // is used as the spinner position, so both must list categories in the same order.
        if (category != null) categories.setSelection(stock.categoryNames.indexOf(category));
        ((Spinner) dialog.findViewById(R.id.stock_count_spinner)).setSelection(limitPosition);
        // Lets the spinners' selection handling run before Filter is pressed.
        idleFor(100);
        dialog.findViewById(R.id.filter_btn).performClick();
        idle();
    }

    private SearchView searchView(StockActivity stock) {
        Toolbar toolbar = stock.findViewById(R.id.toolbar);
        // The search box is the action view of the toolbar's search menu item, not a view in the
        // layout.
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    private JsonObject product(String id) {
        return stored("products", "product_id", id);
    }

    @Test
    public void stockListShowsEveryProductWithItsStockAndNoUpdateForNonStoreUsers() {
        StockActivity stock = openAsBranch();
        assertEquals("Apple,Banana,Tomato,Milk 1L", names(stock));
        View banana = row(stock, R.id.product_stock_rv, 1);
        assertEquals("4", text(banana, R.id.txt_stock_count));
        // Non-store users get no update button on any row.
        assertEquals(View.GONE, banana.findViewById(R.id.update_tv).getVisibility());
    }

    @Test
    public void searchFiltersByProductNameAndBackClosesTheSearchFirst() {
        StockActivity stock = openAsBranch();
        SearchView search = searchView(stock);
        // Opening the search before setting the query; "TOM" matching Tomato shows the match
        // ignores case.
        search.setIconified(false);
        search.setQuery("TOM", false);
        waitFor("one match", () -> count(stock, R.id.product_stock_rv) == 1);
        assertEquals("Tomato", names(stock));

        // Three back presses: the first clears the query and restores all four rows, the second
        // collapses the search, only the third finishes the screen.
        stock.onBackPressed(); // SearchView clears its query before it closes
        waitFor("full list again", () -> count(stock, R.id.product_stock_rv) == 4);
        stock.onBackPressed();
        assertTrue(search.isIconified());
        assertFalse(stock.isFinishing());
        stock.onBackPressed();
        assertTrue(stock.isFinishing());
    }

    @Test
    public void filterByCategoryAndStockLimitShowsTheChoiceAndClearRestoresTheList() {
        StockActivity stock = openAsBranch();
        // Position 1 of the limit spinner is "Less than  5" (two spaces, as the label reads):
        // Banana is the Fresh Fruits product with stock 4, below 5.
        filter(stock, "Fresh Fruits", 1);
        waitFor("filtered list", () -> count(stock, R.id.product_stock_rv) == 1);
        assertEquals("Banana", names(stock));
        assertEquals(View.VISIBLE, stock.filterLayout.getVisibility());
        assertEquals("Category Name is: Fresh Fruits", stock.fromTitle.getText().toString());
        assertEquals("Less than  5", stock.fromStockCount.getText().toString());

        // Clearing drops both criteria and reloads all four products.
        stock.clearText.performClick();
        waitFor("full list", () -> count(stock, R.id.product_stock_rv) == 4);
    }

    @Test
    public void filterByLimitOnlyByCategoryOnlyOrNeither() {
        StockActivity stock = openAsBranch();
        // A limit alone, at position 2, keeps the two products whose stock is at most 10.
        filter(stock, null, 2);
        waitFor("stock at most 10", () -> count(stock, R.id.product_stock_rv) == 2);
        assertEquals("Banana,Milk 1L", names(stock));

        // Position 0 sets no stock limit, so only the category narrows the list.
        filter(stock, "Vegetables", 0);
        waitFor("one category", () -> count(stock, R.id.product_stock_rv) == 1);
        assertEquals("Tomato", names(stock));

        // Neither a category nor a limit chosen gets the app's "Something wrong" toast instead of
        // a list.
        filter(stock, "Select Category", 0);
        assertEquals("Something wrong", latestToast());
    }

    @Test
    public void storeManagerAddsStockThroughTheUpdateDialog() {
        // With user_type "store" the update button appears on each row.
        StockActivity stock = openStock("vendor_id", "1", "branchId", "1", "store_id", "1", "user_type", "store");
        View update = row(stock, R.id.product_stock_rv, 1).findViewById(R.id.update_tv);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Banana", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        // Stock is checked before unit, and nothing is saved while either is empty, so the stored
        // stock stays 4.
        dialog.findViewById(R.id.bt_follow).performClick();
        assertEquals("Required", ((TextView) dialog.findViewById(R.id.edt_stock)).getError().toString());
        ((TextView) dialog.findViewById(R.id.edt_stock)).setText("6");
        dialog.findViewById(R.id.bt_follow).performClick();
        assertEquals("Required", ((TextView) dialog.findViewById(R.id.edt_unit)).getError().toString());
        assertEquals("4", product("2").get("stock").getAsString());

        ((TextView) dialog.findViewById(R.id.edt_unit)).setText("pc");
        // The entered amount is added to the current stock, not written over it: 4 + 6 gives 10;
        // the screen then finishes and starts StockActivity again.
        dialog.findViewById(R.id.bt_follow).performClick();
        waitFor("stock update", stock::isFinishing);
        assertEquals("10", product("2").get("stock").getAsString());
        assertEquals("Stock updated successfully", latestToast());
        Intent restart = nextStarted();
        assertEquals(StockActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void rowTapOpensThatProductsStockHistory() {
        StockActivity stock = openAsBranch();
        // Row 0 is Apple, so its product id "1" travels as the productId extra.
        row(stock, R.id.product_stock_rv, 0).performClick();
        Intent intent = nextStarted();
        assertEquals("1", intent.getStringExtra("productId"));
        StockUpdatesHistory history = (StockUpdatesHistory) start(intent);
        waitFor("two updates", () -> count(history, R.id.rv_stock_update) == 2);
        View latest = row(history, R.id.rv_stock_update, 0);
        assertEquals("30", text(latest, R.id.txt_stock_count));
        assertEquals("Apple", text(latest, R.id.txt_product_name));
        // The history date is shown as year-month-day digits only, with no time part.
        assertTrue(text(latest, R.id.txt_date).matches("\\d{4}-\\d{2}-\\d{2}"));

        // The toolbar's up item closes the history screen.
        shadowOf(history).clickMenuItem(android.R.id.home);
        assertTrue(history.isFinishing());
    }

    // ---- error paths ----

    @Test
    public void emptyHistoryAndEmptyStockShowTheServersMessage() {
        StockActivity stock = openAsBranch();
        // Row 2 is Tomato, which has no stock updates, so the server's message arrives as a toast.
        row(stock, R.id.product_stock_rv, 2).performClick();
        start(nextStarted());
        waitFor("history message", () -> "No stock update found".equals(latestToast()));

        // Emptying the table and then clearing reloads the list, which now shows the server's
        // message and the no-items image.
        backend.table("products").clear();
        stock.clearText.performClick();
        waitFor("stock message", () -> "No product found".equals(stock.messageText.getText().toString()));
        assertEquals(View.VISIBLE, stock.noItemsImage.getVisibility());

        StockActivity empty = (StockActivity) start(new Intent(app(), StockActivity.class));
        waitFor("stock message", () -> "No product found".equals(empty.messageText.getText().toString()));
        // A submitted query on a list that never loaded yields no rows and no error.
        searchView(empty).setQuery("TOM", true); // nothing to search yet
        idle();
        assertEquals(0, count(empty, R.id.product_stock_rv));
    }
}
