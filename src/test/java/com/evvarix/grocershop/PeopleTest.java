/*
 * Covers the delivery-boy and store-manager screens as branch and store users, from the home card
 * through the list to the add, edit and detail screens. openList signs in from a saved profile,
 * taps a home card and builds the resulting list activity with a Robolectric controller kept in a
 * field. backToList drives that controller through pause and resume to make the list reload after
 * a form saves. Form tests type invalid values first, check the toast and that the backend table
 * did not grow, then save valid values and read the stored row. Photo picking grants permissions,
 * answers the chooser dialog and returns an image through the system picker intent.
 */
package com.evvarix.grocershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import app.network.ApiClient;

import com.evvarix.grocershop.activity.SingleManagerActivity;
import com.evvarix.grocershop.activity.StoreMangerEditActivity;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Delivery boys and store managers, from the home and store-home screens against the backend stand-in. */
public class PeopleTest extends AppTestBase {

    /**
     * Set by each openList call and used by backToList; a test that opens a second list replaces
     * it.
     */
    private ActivityController<? extends Activity> list;

    /** Signs in from a saved profile of the given type (branch 1 of vendor 1), taps the home card and keeps the list screen's controller. */
    @SuppressWarnings("unchecked")
    private Activity openList(String userType, int card) {
        saveProfile("vendor_id", "1", "branchId", "1", "store_id", "1", "user_type", userType, "user_fullname", "Fresh Basket");
        launch();
        Activity home = follow();
        // The card's click only records the intent, which is taken from the shadow next.
        home.findViewById(card).performClick();
        Intent intent = nextStarted();
        try {
            // The screen is built from the intent's class name instead of being started, so its
            // controller can later drive pause and resume.
            list = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return list.get();
    }

    /** The list screen comes back to the front, as after the opened screen finishes. */
    private void backToList() {
        // The resume is what makes the list fetch again and show rows saved by the form.
        list.pause().resume();
    }


    // ---- delivery boys ----

    @Test
    public void shopSideListsDeliveryBoysWithTheirActiveBadge() {
        Activity screen = openList("branch", R.id.delivery_boy_lay);
        waitFor("two delivery boys", () -> count(screen, R.id.delivery_boy_lst_rv) == 2);
        View ravi = row(screen, R.id.delivery_boy_lst_rv, 0);
        assertEquals("Ravi Kumar", text(ravi, R.id.txt_delivery_name));
        assertEquals("9876500031", text(ravi, R.id.txt_delivery_mobile));
        assertEquals("4 Lane, Kothrud, Pune", text(ravi, R.id.address_val_tv));
        assertEquals("Active", text(ravi, R.id.status_tv));
        assertEquals("Not in Active", text(row(screen, R.id.delivery_boy_lst_rv, 1), R.id.status_tv));
        row(screen, R.id.delivery_boy_lst_rv, 0).performClick();
        // On the branch side a row tap starts nothing; the store-side edit test shows the same tap
        // opening the form.
        assertNull(nextStarted());
    }

    @Test
    public void storeSideListsDeliveryBoysWithTheirActiveBadge() {
        Activity screen = openList("store", R.id.delivery_boy_lay);
        waitFor("two delivery boys", () -> count(screen, R.id.delivery_boy_lst_rv) == 2);
        assertEquals("Active", text(row(screen, R.id.delivery_boy_lst_rv, 0), R.id.status_tv));
        assertEquals("Sunil More", text(row(screen, R.id.delivery_boy_lst_rv, 1), R.id.txt_delivery_name));
        assertEquals("Not in Active", text(row(screen, R.id.delivery_boy_lst_rv, 1), R.id.status_tv));
    }

    @Test
    public void emptyListsShowTheServersMessageAndAnUnreachableServerTheError() {
        // Emptying both tables makes each list request come back with the server's "not found"
        // message.
        backend.table("delivery_boys").clear();
        backend.table("store_managers").clear();
        Activity boys = openList("branch", R.id.delivery_boy_lay);
        waitFor("message", () -> boys.findViewById(R.id.txt_message).getVisibility() == View.VISIBLE);
        assertEquals("No delivery boy found", text(boys, R.id.txt_message));
        // The progress bar is hidden again once the message shows.
        assertEquals(View.GONE, boys.findViewById(R.id.progress_bar).getVisibility());

        Activity managers = openList("branch", R.id.store_manager_lay);
        waitFor("message", () -> managers.findViewById(R.id.message).getVisibility() == View.VISIBLE);
        assertEquals("No store manager found", text(managers, R.id.message));

        // Points the API client at a local address with no listener, so the request fails and its
        // error text names the host.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        Activity down = openList("branch", R.id.delivery_boy_lay);
        waitFor("error", () -> text(down, R.id.txt_message).contains("127.0.0.1"));
        // The failure also raises a toast.
        assertEquals("Please try again", latestToast());
    }

    @Test
    public void addDeliveryBoyChecksTheFormPicksAPhotoAndListsTheNewBoy() {
        Activity screen = openList("store", R.id.delivery_boy_lay);
        waitFor("list", () -> count(screen, R.id.delivery_boy_lst_rv) == 2);
        Activity add = clickAndFollow(screen, R.id.add_d_boy_fab);
        // The same form serves add and edit; its button reads "Add" here and "Update" when
        // editing.
        assertEquals("Add", text(add, R.id.update_d_boy_tv));

        pickPhoto(add, R.id.instructor_one_lay);
        assertEquals(View.VISIBLE, add.findViewById(R.id.image_one_lay).getVisibility());
        // After a photo is chosen the image slot shows and the photo prompt hides.
        assertEquals(View.GONE, add.findViewById(R.id.instructor_one_lay).getVisibility());

        type(add, R.id.name_et, "Kiran Pawar");
        type(add, R.id.mobile_et, "98765");
        type(add, R.id.address_et, "12 FC Road, Pune");
        add.findViewById(R.id.update_d_boy_tv).performClick();
        // A five-digit number is refused before the address is checked.
        assertEquals("Enter 10 digit mobile number", latestToast());
        type(add, R.id.mobile_et, "9876500099");
        // " Pune " is six characters even with its spaces, short of the eight the address rule
        // asks for.
        type(add, R.id.address_et, " Pune ");
        add.findViewById(R.id.update_d_boy_tv).performClick();
        assertEquals("Need Address above 8 letters", latestToast());
        // Neither refused tap added a row.
        assertEquals(3, backend.table("delivery_boys").size());

        type(add, R.id.address_et, "12 FC Road, Pune");
        ((Switch) add.findViewById(R.id.status_switch)).setChecked(true);
        add.findViewById(R.id.update_d_boy_tv).performClick();
        waitFor("saved", add::isFinishing);
        assertEquals("Delivery boy updated Successfully", latestToast());
        JsonObject kiran = stored("delivery_boys", "user_name", "Kiran Pawar");
        assertEquals("9876500099", kiran.get("user_phone").getAsString());
        assertEquals("on", kiran.get("user_status").getAsString());
        // The branch id comes from the saved profile, not from the form.
        assertEquals("1", kiran.get("branch_id").getAsString());

        backToList();
        // The new boy is listed third, with the Active badge from his switched-on status.
        waitFor("three delivery boys", () -> count(screen, R.id.delivery_boy_lst_rv) == 3);
        assertEquals("Active", text(row(screen, R.id.delivery_boy_lst_rv, 2), R.id.status_tv));
    }

    @Test
    public void editDeliveryBoyLoadsHisValuesAndSavesTheNewStatus() {
        Activity screen = openList("store", R.id.delivery_boy_lay);
        waitFor("list", () -> count(screen, R.id.delivery_boy_lst_rv) == 2);
        row(screen, R.id.delivery_boy_lst_rv, 0).performClick();
        Activity edit = follow();
        assertEquals("Ravi Kumar", text(edit, R.id.name_et));
        assertEquals("9876500031", text(edit, R.id.mobile_et));
        // The label next to the switch reads "Activated" for an active boy.
        assertEquals("Activated", text(edit, R.id.status_tv));
        assertEquals("Update", text(edit, R.id.update_d_boy_tv));
        Switch status = edit.findViewById(R.id.status_switch);
        assertTrue(status.isChecked());

        status.setChecked(false);
        type(edit, R.id.address_et, "7 Karve Road, Pune");
        edit.findViewById(R.id.update_d_boy_tv).performClick();
        waitFor("saved", edit::isFinishing);
        JsonObject ravi = stored("delivery_boys", "id", "1");
        assertEquals("off", ravi.get("user_status").getAsString());
        assertEquals("7 Karve Road, Pune", ravi.get("address").getAsString());
        // Editing rewrites the existing row, so the table keeps its three rows.
        assertEquals(3, backend.table("delivery_boys").size());

        backToList();
        // Only the reloaded list shows the new status, so the test waits for the badge.
        waitFor("badge", () -> text(row(screen, R.id.delivery_boy_lst_rv, 0), R.id.status_tv).equals("Not in Active"));
    }

    @Test
    public void takePhotoWithPermissionsRefusedOpensNoCamera() {
        Activity add = clickAndFollow(openList("store", R.id.delivery_boy_lay), R.id.add_d_boy_fab);
        takePhotoWithPermissionsRefused(add, R.id.instructor_one_lay);
        assertNull(nextStarted());
        // With permissions refused, no camera intent is started and only the toast appears.
        assertEquals("can't able to choose image", latestToast());
    }

    /** Taps the photo slot, lets Dexter run, picks "Choose from Library" and returns an image from the system picker. */
    private void pickPhoto(Activity screen, int slot) {
        // Granted first, so the permission check lets the chooser dialog open.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(slot).performClick();
        idle();
        Intent dexter = nextStarted();
        // Dexter may start its own activity to run the permission request; starting it lets that
        // request finish.
        if (dexter != null) start(dexter);
        waitFor("photo dialog", () -> ShadowDialog.getLatestDialog() != null);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is the second choice in the dialog's list.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Returns the picked image as the result of the picker intent, which should fill the image
        // slot.
        returnImage(screen, pick.intent, "boy.png");
        idle();
    }

    // ---- store managers ----

    @Test
    public void managersAreListedAndATapShowsOneReadOnly() {
        Activity screen = openList("branch", R.id.store_manager_lay);
        waitFor("two managers", () -> count(screen, R.id.store_manger_lst_rv) == 2);
        // The second manager is opened because she is stored as inactive.
        View neha = row(screen, R.id.store_manger_lst_rv, 1);
        assertEquals("Neha Joshi", text(neha, R.id.manager_name_tv));
        assertEquals("9876500022", text(neha, R.id.manager_mobile_tv));
        assertEquals("Karve Nagar, Pune", text(neha, R.id.manager_store_tv));
        neha.performClick();
        Activity details = follow();
        assertTrue(details instanceof SingleManagerActivity);
        View root = details.getWindow().getDecorView();
        assertEquals("Neha Joshi", text(root, R.id.store_manger_name_tv));
        assertEquals("neha@example.com", text(root, R.id.email_tv));
        assertEquals("Karve Nagar, Pune", text(root, R.id.address_tv));
        assertEquals("Not Activated", text(root, R.id.status_tv));
        Switch status = details.findViewById(R.id.status_switch);
        assertFalse(status.isChecked());
        // The detail screen shows the status switch off and disabled, so it cannot be changed
        // there.
        assertFalse(status.isEnabled());
    }

    @Test
    public void addManagerChecksTheFormAndListsTheNewManager() {
        Activity screen = openList("store", R.id.store_manager_lay);
        waitFor("list", () -> count(screen, R.id.store_manger_lst_rv) == 2);
        Activity add = clickAndFollow(screen, R.id.flbtn_add_store_manager);
        type(add, R.id.name_et, "Priya Desai");
        type(add, R.id.mobile_et, "9876500024");
        // An address with no dot after the @ is refused as invalid.
        type(add, R.id.email_et, "priya@example");
        type(add, R.id.address_et, "Baner, Pune");
        type(add, R.id.pwd_et, "priya123");
        add.findViewById(R.id.add_store_manager_tv).performClick();
        assertEquals("Email Id Not Valid", latestToast());
        type(add, R.id.email_et, "priya@example.com");
        // Seven characters, one short of the eight the password rule asks for.
        type(add, R.id.pwd_et, "priya12");
        add.findViewById(R.id.add_store_manager_tv).performClick();
        assertEquals("Minimum password requires 8 letters", latestToast());
        // Both refused taps left the table at three rows.
        assertEquals(3, backend.table("store_managers").size());

        type(add, R.id.pwd_et, "priya1234");
        add.findViewById(R.id.add_store_manager_tv).performClick();
        waitFor("saved", add::isFinishing);
        assertEquals("Store Manager Successfully", latestToast());
        JsonObject priya = stored("store_managers", "user_email", "priya@example.com");
        assertEquals("Priya Desai", priya.get("user_name").getAsString());
        assertEquals("Baner, Pune", priya.get("user_city").getAsString());
        // The store name comes from the profile's full name, not from the form.
        assertEquals("Fresh Basket", priya.get("store_name").getAsString());
        // Saved as "on" although the test never touched a switch.
        assertEquals("on", priya.get("user_status").getAsString());

        backToList();
        waitFor("three managers", () -> count(screen, R.id.store_manger_lst_rv) == 3);
        assertEquals("Priya Desai", text(row(screen, R.id.store_manger_lst_rv, 2), R.id.manager_name_tv));
    }

    @Test
    public void editManagerLoadsHisValuesAndKeepsHisStatus() {
        Activity screen = openList("branch", R.id.store_manager_lay);
        waitFor("list", () -> count(screen, R.id.store_manger_lst_rv) == 2);
        row(screen, R.id.store_manger_lst_rv, 1).performClick();
        Activity details = follow();
        details.findViewById(R.id.profile_edit_fab).performClick();
        // The edit button finishes the detail screen as it opens the edit form.
        assertTrue(details.isFinishing());
        Activity edit = follow();
        assertTrue(edit instanceof StoreMangerEditActivity);
        View root = edit.getWindow().getDecorView();
        assertEquals("Neha Joshi", text(root, R.id.name_et));
        assertEquals("neha@example.com", text(root, R.id.email_et));
        // The stored password is put back into the form.
        assertEquals("neha12345", text(root, R.id.pwd_et));

        // Eight digits are refused the same way as on the add form.
        type(edit, R.id.mobile_et, "98765000");
        edit.findViewById(R.id.add_store_manager_tv).performClick();
        assertEquals("Enter 10 digit mobile number", latestToast());
        type(edit, R.id.mobile_et, "9876500029");
        edit.findViewById(R.id.add_store_manager_tv).performClick();
        waitFor("saved", edit::isFinishing);
        assertEquals("Store Manager update Successfully", latestToast());
        JsonObject neha = stored("store_managers", "user_id", "2");
        assertEquals("9876500029", neha.get("user_phone").getAsString());
        // Her status stays "off", so saving the form keeps the stored status.
        assertEquals("off", neha.get("user_status").getAsString());
        assertEquals("Karve Nagar, Pune", neha.get("user_city").getAsString());
    }
}
