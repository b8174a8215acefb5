/*
 * Signs in as a store manager from a saved profile and checks the store home's order chart, its
 * navigation cards, the remote-config update prompt, logout, and the store profile view and edit
 * screens. storeHome is the entry: it saves the profile and follows launch's forward to
 * StoreHomeActivity. Dialog, order, chart and form helpers come from HomeTest, so these checks
 * mirror the shop home's. Profile edits are read back from the backend's branches row for branch
 * 1.
 */
package com.evvarix.grocershop;

import static com.evvarix.grocershop.HomeTest.dialog;
import static com.evvarix.grocershop.HomeTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.evvarix.grocershop.activity.*;
import com.evvarix.grocershop.activity.Store.*;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The store manager's home, profile and profile update, against the backend stand-in. */
public class StoreTest extends AppTestBase {

    /** The store manager's saved sign-in (store@example.com: store 1 of vendor 1, branch 1), then store home. */
    private Activity storeHome() {
        // Returns the screen the launcher forwards to, which for user_type "store" is
        // StoreHomeActivity.
        saveProfile("vendor_id", "1", "store_id", "1", "branchId", "1", "user_type", "store", "user_email", "store@example.com");
        launch();
        return follow();
    }

    @Test
    public void storeHomeChartsTodaysOrdersAndItsCardsOpenTheirScreens() {
        HomeTest.addOrders(this, "2", 2);
        Activity home = storeHome();
        waitFor("chart data", () -> HomeTest.slices(home) != null);
        assertEquals(List.of("Confirm", "In Progress", "Delivered", "Cancel", "Pending"), HomeTest.legend(home));
        // Legend and slice values pair by index, e.g. "In Progress" holds 3 of today's orders and
        // each other status holds 1.
        assertEquals(List.of(1f, 3f, 1f, 1f, 1f), HomeTest.slices(home));
        assertEquals(View.GONE, home.findViewById(R.id.txt_no_orders_today).getVisibility());

        // Cards and screens pair by index; each click must start exactly the screen at the same
        // position.
        int[] cards = {R.id.order_lay, R.id.transaction_lay, R.id.profile_lay, R.id.store_manager_lay, R.id.stock_lay,
            R.id.delivery_boy_lay};
        Class<?>[] screens = {OrdersActivity.class, TransactionDetailsActivity.class, StoreProfileActivity.class,
            StoreMangerLstActivity.class, StockActivity.class, StoreViewDeliveryBoyLstActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        // With no orders the chart is hidden and the no-orders text is shown.
        backend.table("orders").clear();
        Activity empty = storeHome();
        waitFor("no orders text", () -> empty.findViewById(R.id.txt_no_orders_today).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.pie_chart).getVisibility());
    }

    @Test
    public void storeHomeUpdateDialogAndLogoutBehaveAsOnTheShopHome() throws Exception {
        storeHome();
        // The default remote config shows no update prompt.
        assertNull(ShadowDialog.getLatestDialog());
        restartWithRemoteConfig("2", "false");
        storeHome();
        // Declining the prompt saves a future expiry time in the profile preferences, and the next
        // store home shows no new dialog, so the shown count stays at one.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(app().getSharedPreferences("profile", 0).getLong("updateDialogShowTimeExpiry", -1) > System.currentTimeMillis());
        storeHome();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        restartWithRemoteConfig("2", "true");
        Activity forced = storeHome();
        // In the forced case, accepting opens an ACTION_VIEW intent yet the dialog stays up, and
        // its negative button reads "Exit" and closes the activity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertEquals("Exit", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(forced.isFinishing());

        restartWithRemoteConfig("1", "false");
        Activity home = storeHome();
        home.findViewById(R.id.logout_cv).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(profile("vendor_id"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masks the flags so only NEW_TASK and CLEAR_TASK are checked, whatever other flags the
        // logout sets.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, login.getFlags() & clearTask);
    }

    @Test
    public void storeProfileLoadsAndItsEditButtonOpensTheStoreUpdate() {
        Activity profile = clickAndFollow(storeHome(), R.id.profile_lay);
        assertEquals("Profile", ((Toolbar) profile.findViewById(R.id.toolbar)).getTitle().toString());
        // A hidden progress bar with no toast means the profile loaded without a server message.
        waitFor("profile", () -> profile.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertNull(latestToast());
        assertTrue(clickAndFollow(profile, R.id.profile_edit_fab) instanceof StoreProfileUpdateActivity);
    }

    @Test
    public void storeProfileUpdateChecksTheFormAndSavesWithTheImage() {
        Activity update = clickAndFollow(clickAndFollow(storeHome(), R.id.profile_lay), R.id.profile_edit_fab);
        HomeTest.checkForm(update);
        type(update, R.id.mobile_et, "9876500000");
        type(update, R.id.address_et, "Karve Road, Pune");
        HomeTest.pickImage(this, update, R.id.image_et_iv);
        update.findViewById(R.id.update_d_boy_tv).performClick();
        waitFor("saved", update::isFinishing);
        assertEquals("Profile Updated Successfully", latestToast());
        // The store profile update writes into branch 1's record: the mobile field into user_phone
        // and the address into branch_city.
        JsonObject branch = stored("branches", "branch_id", "1");
        assertEquals("9876500000", branch.get("user_phone").getAsString());
        assertEquals("Karve Road, Pune", branch.get("branch_city").getAsString());
    }

    @Test
    public void storeProfileUpdateWithRefusedPermissionsSavesWithoutANewImage() {
        Activity update = clickAndFollow(clickAndFollow(storeHome(), R.id.profile_lay), R.id.profile_edit_fab);
        // With camera permissions refused no capture intent is started, and saving leaves the
        // stored user_image unchanged.
        takePhotoWithPermissionsRefused(update, R.id.image_et_iv);
        assertNull(nextStarted());
        String oldImage = stored("branches", "branch_id", "1").get("user_image").getAsString();
        HomeTest.submitProfile(update, "Kothrud Main", "9876500000", "kothrud@example.com", "Karve Road, Pune");
        waitFor("saved", update::isFinishing);
        JsonObject branch = stored("branches", "branch_id", "1");
        assertEquals("9876500000", branch.get("user_phone").getAsString());
        assertEquals(oldImage, branch.get("user_image").getAsString());
    }
}
