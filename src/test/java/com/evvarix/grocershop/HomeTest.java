/*
 * Exercises the shop owner's screens: home with its orders pie chart, cards, logout and update
 * prompt, then branch selection, new branch, and the shop profile and its update form. Each test
 * saves a profile before launch and then follows the started screens; results are checked on
 * screen and in the backend tables read through stored() and backend.table(). The static,
 * package-visible helpers take the test or the screen as arguments, so they do not rely on this
 * class's state.
 */
package com.evvarix.grocershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvarix.grocershop.activity.*;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop home, branch selection, new branch and shop profile, against the backend stand-in. */
public class HomeTest extends AppTestBase {

    /**
     * The profile is saved before launch, so the first screen followed depends on the values
     * passed here.
     */
    private Activity home(String... profile) {
        saveProfile(profile);
        launch();
        return follow();
    }

    private Activity shopHome() {
        // A shop user on branch 1 with a quota of 3 branches, which is the setup most home tests
        // need.
        return home("vendor_id", "1", "branchId", "1", "user_type", "shop", "branchCount", "3");
    }

    /**
     * With an empty branchId, a second follow() is needed to reach the branch list from the first
     * screen.
     */
    private Activity branchSelection(String vendorId, String branchCount) {
        home("vendor_id", vendorId, "branchId", "", "user_type", "shop", "branchCount", branchCount);
        return follow();
    }


    /**
     * Fills every field except the image, so submitting is refused at the image check until an
     * image is picked.
     */
    private static void fillBranch(Activity add, String email, String location) {
        type(add, R.id.edt_branch_username, email);
        type(add, R.id.edt_branch_password, "branch1234");
        type(add, R.id.edt_branch_location, location);
        type(add, R.id.edt_branch_city, "Pune");
        type(add, R.id.edt_branch_mobile, "9000000003");
    }


    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a dialog button; the dialog hands the tap to its listener through the main looper. */
    static void press(AlertDialog dialog, int which) {
        // Without idling the main looper, the listener would not have run when the next assertion
        // reads the profile or the started intents.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(int which) {
        press(dialog(), which);
    }

    /** The slice values the chart was given, or null before any data. */
    static List<Float> slices(Activity screen) {
        try {
            // Reads the chart's data field by reflection; a missing field fails the test as an
            // AssertionError instead of forcing callers to handle a checked exception.
            Field field = PieChart.class.getDeclaredField("data");
            field.setAccessible(true);
            PieData data = (PieData) field.get(screen.findViewById(R.id.pie_chart));
            // Null here means the chart has no data yet, which is what the wait loops poll for.
            return data == null ? null
                    : data.getDataSet().getEntries().stream().map(PieEntry::getValue).collect(Collectors.toList());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static List<String> legend(Activity screen) {
        // Labels come out in the legend's order, which matches the order of the slice values.
        return ((PieChart) screen.findViewById(R.id.pie_chart)).getLegend().getEntries().stream()
                .map(entry -> entry.label).collect(Collectors.toList());
    }

    /** Adds today's orders for branch 1 in the given status, copied from order 1001. */
    static void addOrders(AppTestBase test, String status, int count) {
        // The new rows are appended to the live table; each id is "20" followed by the current
        // size, so for a table of 5 rows the ids are "205" and then "206", which stay distinct
        // while the table only grows.
        List<JsonObject> orders = test.backend.table("orders");
        JsonObject template = test.stored("orders", "sale_id", "1001");
        for (int i = 0; i < count; i++) {
            // Each order is a deep copy, so changing its id and status leaves order 1001 and the
            // other copies untouched.
            JsonObject order = template.deepCopy();
            order.addProperty("sale_id", "20" + orders.size());
            order.addProperty("status", status);
            orders.add(order);
        }
    }

    /** Returns a picked image from the system picker that AddNewBranch opens. */
    private void pickBranchImage(Activity add) {
        // The permission is granted up front, so the tap goes straight to the picker without a
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.branch_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        returnImage(add, pick.intent, "branch.png");
    }


    /** Taps the image button with the permissions granted, picks "Choose from Library" and returns an image. */
    static void pickImage(AppTestBase test, Activity screen, int button) {
        // Storage and camera are all granted, so the tap shows the image source dialog instead of
        // asking for permissions.
        shadowOf(test.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(button).performClick();
        test.waitFor("image source dialog", () -> ShadowDialog.getLatestDialog() != null);
        ListView choices = dialog().getListView();
        // performItemClick needs a view for the row, so the adapter builds the view for position 1
        // before it is clicked.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        returnImage(screen, pick.intent, "shop.png");
    }

    /** Each of the profile update form's rules refuses in turn, with its own message. */
    static void checkForm(Activity update) {
        // Each row gives name, mobile, email, address and the expected toast; every row fixes the
        // fields that an earlier row failed on, so only the next rule refuses it.
        String[][] steps = {
            {"ab", "", "", "", "Name Filed required minimum 3 letters"},
            {"Kothrud Main", "98765", "", "", "Enter 10 digit mobile number"},
            {"Kothrud Main", "9876543210", "kothrud@", "", "Email Id Not Valid"},
            {"Kothrud Main", "9876543210", "kothrud@example.com", "Pune", "Enter minimum 4 letters in address field"}};
        for (String[] step : steps) {
            submitProfile(update, step[0], step[1], step[2], step[3]);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
    }

    /** Fills the profile update form and taps Update. */
    static void submitProfile(Activity update, String name, String mobile, String email, String address) {
        type(update, R.id.name_et, name);
        type(update, R.id.mobile_et, mobile);
        type(update, R.id.email_et, email);
        type(update, R.id.address_et, address);
        // Update is tapped without idling, and the toast is read straight after.
        update.findViewById(R.id.update_d_boy_tv).performClick();
    }

    @Test
    public void homeChartsTodaysOrdersByStatusOrSaysThereAreNone() {
        // One extra order in status "1" and two in status "4" are added to the existing ones; the
        // expected slices count them together with the rest.
        addOrders(this, "1", 1);
        addOrders(this, "4", 2);
        Activity home = shopHome();
        waitFor("chart data", () -> slices(home) != null);
        assertEquals(List.of("Confirm", "In Progress", "Delivered", "Cancel", "Pending"), legend(home));
        // The slice values follow the legend order, for example 2 for Confirm and 3 for Delivered.
        assertEquals(List.of(2f, 1f, 3f, 1f, 1f), slices(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.pie_chart).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txt_no_orders_today).getVisibility());

        // With the orders table empty, a fresh home screen hides the chart and shows the no-orders
        // text.
        backend.table("orders").clear();
        Activity empty = shopHome();
        waitFor("no orders text", () -> empty.findViewById(R.id.txt_no_orders_today).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.pie_chart).getVisibility());
    }

    @Test
    public void eachHomeCardOpensItsScreen() {
        Activity home = shopHome();
        // Both arrays are paired by position, so each card must start the screen at the same
        // index.
        int[] cards = {R.id.order_lay, R.id.transaction_lay, R.id.profile_lay, R.id.store_manager_lay, R.id.stock_lay,
            R.id.delivery_boy_lay, R.id.products_cv_lay, R.id.coupon_lay, R.id.cv_location, R.id.txt_change_branch};
        Class<?>[] screens = {OrdersActivity.class, TransactionDetailsActivity.class, ProfileActivity.class,
            StoreMangerLstActivity.class, StockActivity.class, DeliveryBoyLstActivity.class, CategoryActivity.class,
            CouponsActivity.class, LocationsActivity.class, ShopSelectionActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // After the clicks, the home activity is finishing.
        assertTrue(home.isFinishing());

        // A branch user's home hides the change-branch link.
        Activity branchHome = home("vendor_id", "1", "branchId", "2", "user_type", "branch");
        assertEquals(View.GONE, branchHome.findViewById(R.id.txt_change_branch).getVisibility());
    }

    @Test
    public void logoutAsksFirstThenClearsTheProfile() {
        Activity home = shopHome();
        home.findViewById(R.id.logout_cv).performClick();
        // Declining keeps the profile and starts nothing.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", profile("vendor_id"));
        assertNull(nextStarted());

        home.findViewById(R.id.logout_cv).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(profile("vendor_id"));
        assertNull(profile("branchId"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateDialogFollowsTheFetchedVersionCode() throws Exception {
        shopHome();
        // Under the default config, home shows no update dialog.
        assertNull(ShadowDialog.getLatestDialog());

        restartWithRemoteConfig("2", "false");
        shopHome();
        AlertDialog optional = dialog();
        assertEquals("No, Thanks", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        long before = System.currentTimeMillis();
        press(optional, DialogInterface.BUTTON_NEGATIVE);
        long expiry = app().getSharedPreferences("profile", 0).getLong("updateDialogShowTimeExpiry", -1);
        // The expiry lies 2400 minutes (144,000,000 ms) after the tap; bounding it by the time
        // before the press and the time after it allows for the clock moving during the call.
        assertTrue(expiry >= before + 2400 * 60_000L && expiry <= System.currentTimeMillis() + 2400 * 60_000L);
        shopHome();
        // Reopening home within that window shows no new dialog, so only the one already counted
        // remains.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        restartWithRemoteConfig("2", "true");
        Activity home = shopHome();
        AlertDialog forced = dialog();
        // In the forced dialog, Update opens a view intent while the dialog stays usable, and No
        // then finishes home.
        press(forced, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        press(forced, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void branchSelectionSavesTheChosenBranchAndOpensHome() {
        Activity selection = branchSelection("1", "3");
        waitFor("branches", () -> count(selection, R.id.shops_details_rv) == 2);
        // The new-branch tile shows because the 2 listed branches are fewer than the quota of 3.
        assertEquals(View.VISIBLE, selection.findViewById(R.id.con_new).getVisibility());
        selection.findViewById(R.id.continue_btn).performClick();
        // Continuing with nothing selected is refused with a toast, and no screen starts.
        assertEquals("Please, select branch", latestToast());
        assertNull(nextStarted());

        View aundh = row(selection, R.id.shops_details_rv, 1);
        assertEquals("Aundh", text(aundh, R.id.shop_name_tv));
        aundh.performClick();
        selection.findViewById(R.id.continue_btn).performClick();
        // Tapping row 1 and continuing saves that branch's id "2" to the profile before home
        // starts.
        assertEquals("2", profile("branchId"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void fullBranchQuotaHidesTheNewBranchTileAndLogoutWorks() {
        Activity selection = branchSelection("1", "2");
        waitFor("branches", () -> count(selection, R.id.shops_details_rv) == 2);
        // A quota of 2 with 2 branches hides the tile.
        assertEquals(View.GONE, selection.findViewById(R.id.con_new).getVisibility());
        selection.findViewById(R.id.btn_logout).performClick();
        assertNull(profile("vendor_id"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking by both flags checks that they are set, whatever other flags the intent carries.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, login.getFlags() & clearTask);
    }

    @Test
    public void newBranchIsCreatedAndListed() {
        Activity add = clickAndFollow(branchSelection("1", "3"), R.id.con_new);
        add.findViewById(R.id.txt_add_branch).performClick();
        // The username field is the first one refused when the form is empty.
        assertEquals("Required", ((EditText) add.findViewById(R.id.edt_branch_username)).getError().toString());
        fillBranch(add, "baner@example.com", "Baner");
        add.findViewById(R.id.txt_add_branch).performClick();
        assertEquals("Please Upload branch image", latestToast());

        pickBranchImage(add);
        add.findViewById(R.id.txt_add_branch).performClick();
        waitFor("branch added", add::isFinishing);
        assertEquals("Branch added successfully", latestToast());

        assertFalse(stored("branches", "branch_location", "Baner").get("user_image").getAsString().isEmpty());
        // The branch list reloads with 3 branches, which now fills the quota of 3 and hides the
        // tile.
        Activity selection = follow();
        waitFor("three branches", () -> count(selection, R.id.shops_details_rv) == 3);
        assertEquals(View.GONE, selection.findViewById(R.id.con_new).getVisibility());
    }

    @Test
    public void cancelledStorageRequestLeavesTheBranchFormOpen() {
        Activity add = clickAndFollow(branchSelection("1", "3"), R.id.con_new);
        add.findViewById(R.id.branch_pic).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // Empty result arrays mean the storage request got no answer, so no picker opens and the
        // form stays open.
        add.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertNull(nextStarted());
        assertFalse(add.isFinishing());
    }

    @Test
    public void profileLoadsAndItsEditButtonOpensTheUpdate() {
        Activity profile = clickAndFollow(shopHome(), R.id.profile_lay);
        waitFor("profile", () -> profile.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // No toast means the profile request was not refused.
        assertNull(latestToast());
        assertTrue(clickAndFollow(profile, R.id.profile_edit_fab) instanceof ShopProfileUpdateActivity);
    }

    @Test
    public void profileUpdateChecksTheFormAndSavesWithTheImage() {
        Activity update = clickAndFollow(clickAndFollow(shopHome(), R.id.profile_lay), R.id.profile_edit_fab);
        checkForm(update);
        type(update, R.id.address_et, "Kothrud, Pune");
        // The image name is read before picking, so the assertion can prove that the update
        // replaced it.
        String oldImage = stored("branches", "branch_id", "1").get("user_image").getAsString();
        pickImage(this, update, R.id.image_et_iv);
        update.findViewById(R.id.update_d_boy_tv).performClick();
        waitFor("saved", update::isFinishing);
        assertEquals("Profile Updated Successfully", latestToast());
        JsonObject branch = stored("branches", "branch_id", "1");
        assertEquals("9876543210", branch.get("user_phone").getAsString());
        assertEquals("Kothrud Main", branch.get("branch_location").getAsString());
        assertEquals("Kothrud, Pune", branch.get("branch_city").getAsString());
        // The new image got a name that differs from the old one.
        assertNotEquals(oldImage, branch.get("user_image").getAsString());
    }

    @Test
    public void profileUpdateWithoutANewImageSavesTheTextAndKeepsTheImage() {
        Activity update = clickAndFollow(clickAndFollow(shopHome(), R.id.profile_lay), R.id.profile_edit_fab);
        String oldImage = stored("branches", "branch_id", "1").get("user_image").getAsString();
        submitProfile(update, "Kothrud Main", "9876543210", "kothrud@example.com", "Kothrud, Pune");
        waitFor("saved", update::isFinishing);
        assertEquals("Profile Updated Successfully", latestToast());
        JsonObject branch = stored("branches", "branch_id", "1");
        assertEquals("Kothrud, Pune", branch.get("branch_city").getAsString());
        // Without a picked image, the stored image name stays as it was.
        assertEquals(oldImage, branch.get("user_image").getAsString());
    }

    @Test
    public void takePhotoWithTheCameraDeniedOpensNoCamera() {
        Activity update = clickAndFollow(clickAndFollow(shopHome(), R.id.profile_lay), R.id.profile_edit_fab);
        takePhotoWithPermissionsRefused(update, R.id.image_et_iv);
        assertNull(nextStarted());
        assertEquals("can't able to choose image", latestToast());
    }

    @Test
    public void serverRefusalsAreShown() {
        // Vendor 9 has no branches, so the list shows the server's message, a toast appears and
        // the new-branch tile stays hidden.
        Activity none = branchSelection("9", "0");
        waitFor("refusal", () -> none.findViewById(R.id.txt_message).getVisibility() == View.VISIBLE);
        assertEquals("No branch found", ((TextView) none.findViewById(R.id.txt_message)).getText().toString());
        assertEquals("Please contact admin", latestToast());
        assertEquals(View.GONE, none.findViewById(R.id.con_new).getVisibility());

        // Branch 99 has no profile, so the profile screen only shows the server's refusal toast.
        clickAndFollow(home("vendor_id", "1", "branchId", "99", "user_type", "shop"), R.id.profile_lay);
        waitFor("profile refusal", () -> "Profile not found".equals(latestToast()));

        Activity add = clickAndFollow(branchSelection("1", ""), R.id.con_new);
        fillBranch(add, "branch1@example.com", "Wakad");
        pickBranchImage(add);
        add.findViewById(R.id.txt_add_branch).performClick();
        waitFor("add refusal", () -> "Email is empty or already registered".equals(latestToast()));
        assertFalse(add.isFinishing());
        assertEquals(2, backend.table("branches").size());
    }
}
