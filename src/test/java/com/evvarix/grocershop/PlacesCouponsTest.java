/*
 * Tests the delivery-location and coupon screens, both opened from home cards as a branch user,
 * and reads each change back from the backend tables. Locations are added and edited through a
 * dialog with required fields and deleted after a yes confirmation. Coupons are selected by
 * tapping a row, which shows the toolbar's edit and delete items; the add dialog is filled through
 * text fields, two date pickers and a type radio button. Some tests make a list endpoint answer
 * with a successful empty list, and a final test makes a save fail by removing the stored row
 * while its dialog is open.
 */
package com.evvarix.grocershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.evvarix.grocershop.activity.HomeActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Delivery locations and coupons, from the home screen against the backend stand-in. */
public class PlacesCouponsTest extends AppTestBase {

    /**
     * Signs in as a branch user with the given branch id and opens the screen behind the given
     * home card.
     */
    private Activity open(int card, String branchId) {
        saveProfile("vendor_id", "1", "branchId", branchId, "user_type", "branch", "user_fullname", "Kothrud");
        launch();
        Activity home = follow();
        return clickAndFollow(home, card);
    }




    /**
     * Fills a field inside a dialog rather than an activity.
     */
    private static void type(Dialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    /**
     * Taps the positive button of the newest alert dialog, which is the delete confirmation at
     * each call site.
     */
    private static void confirmYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A list reply with success and no rows, as a backend may send once the last row is gone. */
    private static final String NO_ROWS = "{\"response\": true, \"message\": \"Done\", \"data\": []}";

    // ---- locations ----

    @Test
    public void locationsAreListedWithTheirDeliveryCharge() {
        Activity screen = open(R.id.cv_location, "1");
        waitFor("two locations", () -> count(screen, R.id.rv_locations) == 2);
        View first = row(screen, R.id.rv_locations, 0);
        assertEquals("Green Park", text(first, R.id.location_name_tv));
        assertEquals("20", text(first, R.id.txt_delivery_charge));
        // The toolbar's home item finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addLocationRefusesEmptyFieldsThenCreatesIt() {
        Activity screen = open(R.id.cv_location, "1");
        waitFor("list", () -> count(screen, R.id.rv_locations) == 2);
        screen.findViewById(R.id.fbtn_add_location).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.edt_location, "River Side");
        type(dialog, R.id.edt_delivery_charge, "15");
        dialog.findViewById(R.id.btn_add_location).performClick();
        // The pin code was left empty, so the dialog marks it "Required" and sends nothing.
        assertEquals("Required", ((EditText) dialog.findViewById(R.id.edt_pin_code)).getError().toString());
        type(dialog, R.id.edt_pin_code, "411001");
        dialog.findViewById(R.id.btn_add_location).performClick();
        waitFor("three locations", () -> count(screen, R.id.rv_locations) == 3);
        JsonObject added = stored("societies", "socity_name", "River Side");
        assertEquals("411001", added.get("pincode").getAsString());
        assertEquals("15", added.get("delivery_charge").getAsString());
        // A successful add dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("Location added successfully", latestToast());
    }

    @Test
    public void tappingALocationEditsIt() {
        Activity screen = open(R.id.cv_location, "1");
        waitFor("list", () -> count(screen, R.id.rv_locations) == 2);
        row(screen, R.id.rv_locations, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Lake View", ((EditText) dialog.findViewById(R.id.edt_location)).getText().toString());
        assertEquals("411052", ((EditText) dialog.findViewById(R.id.edt_pin_code)).getText().toString());
        type(dialog, R.id.edt_delivery_charge, "35");
        dialog.findViewById(R.id.btn_add_location).performClick();
        waitFor("charge shown", () -> text(row(screen, R.id.rv_locations, 1), R.id.txt_delivery_charge).equals("35"));
        // The edited row keeps its id.
        assertEquals("35", stored("societies", "socity_id", "2").get("delivery_charge").getAsString());
        // The table holds three rows while the list shows two, and the edit added none.
        assertEquals(3, backend.table("societies").size());
    }

    @Test
    public void deletingEveryLocationEmptiesTheList() {
        Activity screen = open(R.id.cv_location, "1");
        waitFor("list", () -> count(screen, R.id.rv_locations) == 2);
        row(screen, R.id.rv_locations, 0).findViewById(R.id.img_delete).performClick();
        confirmYes();
        waitFor("one left", () -> count(screen, R.id.rv_locations) == 1);
        assertEquals(null, stored("societies", "socity_id", "1"));
        row(screen, R.id.rv_locations, 0).findViewById(R.id.img_delete).performClick();
        confirmYes();
        waitFor("none left", () -> count(screen, R.id.rv_locations) == 0);
        assertEquals("No location found", ((TextView) screen.findViewById(R.id.txt_message)).getText().toString());
        // The unlisted row survives deleting every listed location.
        assertNotNull(stored("societies", "socity_id", "3"));
    }

    @Test
    public void anEmptyLocationListReportedAsSuccessEmptiesTheList() {
        Activity screen = open(R.id.cv_location, "1");
        waitFor("list", () -> count(screen, R.id.rv_locations) == 2);
        // From here on the list reload answers empty, even though a row will remain after the
        // delete.
        backend.answer("index.php/Shop_Api/list_society", NO_ROWS);
        row(screen, R.id.rv_locations, 0).findViewById(R.id.img_delete).performClick();
        confirmYes();
        waitFor("none left", () -> count(screen, R.id.rv_locations) == 0);
        // The success reply with no rows shows the message and empties the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_message).getVisibility());
    }

    // ---- coupons ----

    private static void pickDate(Dialog dialog, int field, int year, int month, int day) {
        // Clicking the date field opens a DatePickerDialog, which becomes the latest dialog.
        dialog.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so month 0 is shown as 1 in the field.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener run on the main looper and write the chosen date into the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean menuShows(Activity screen, int item) {
        // Reads the toolbar's menu item directly, since selection shows and hides edit and delete.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(item).isVisible();
    }

    @Test
    public void addCouponChecksTheFormThenCreatesIt() {
        Activity screen = open(R.id.coupon_lay, "1");
        waitFor("two coupons", () -> count(screen, R.id.rv_coupons) == 2);
        assertEquals("WELCOME10", text(row(screen, R.id.rv_coupons, 0), R.id.txt_coupon_code));
        Dialog dialog = openAddAndFill(screen);
        // Year 2027, month 0, day 5 appears as "2027-1-5", with the month unpadded and one higher.
        assertEquals("2027-1-5", ((EditText) dialog.findViewById(R.id.edt_from_date)).getText().toString());
        dialog.findViewById(R.id.btn_add_coupon).performClick();
        // Every field but the type is set, and the missing type is refused with a toast.
        assertEquals("Please select coupon type", latestToast());
        dialog.findViewById(R.id.rbtn_amount).performClick();
        dialog.findViewById(R.id.btn_add_coupon).performClick();
        waitFor("three coupons", () -> count(screen, R.id.rv_coupons) == 3);
        JsonObject added = stored("coupons", "coupon_code", "FEST20");
        assertEquals("Festive", added.get("coupon_name").getAsString());
        assertEquals("2027-2-28", added.get("valid_to").getAsString());
        // The amount button stores discount type "0".
        assertEquals("0", added.get("discount_type").getAsString());
        assertEquals("20", added.get("discount_value").getAsString());
        assertEquals("500", added.get("uses_restriction").getAsString());
    }

    @Test
    public void selectedCouponIsEditedThenDeletedFromTheMenu() {
        Activity screen = open(R.id.coupon_lay, "1");
        waitFor("two coupons", () -> count(screen, R.id.rv_coupons) == 2);
        // Nothing is selected at first, so edit is hidden.
        waitFor("menu hidden", () -> !menuShows(screen, R.id.action_edit));
        row(screen, R.id.rv_coupons, 1).performClick();
        waitFor("menu shown", () -> menuShows(screen, R.id.action_edit) && menuShows(screen, R.id.action_delete));

        shadowOf(screen).clickMenuItem(R.id.action_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("FLAT50", ((EditText) dialog.findViewById(R.id.edt_coupon_code)).getText().toString());
        // The selected coupon is of the amount type, so its edit dialog opens with that button
        // checked.
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.rbtn_amount)).isChecked());
        type(dialog, R.id.edt_coupon_value, "60");
        dialog.findViewById(R.id.btn_add_coupon).performClick();
        waitFor("edited", () -> stored("coupons", "id", "2").get("discount_value").getAsString().equals("60"));
        // The edit changed only the value; the code is unchanged.
        assertEquals("FLAT50", stored("coupons", "id", "2").get("coupon_code").getAsString());

        // Deletes the top row twice, expecting one coupon and then none.
        for (int left = 1; left >= 0; left--) {
            // The loop counter changes, so the lambda needs this final copy.
            final int expected = left;
            row(screen, R.id.rv_coupons, 0).performClick();
            shadowOf(screen).clickMenuItem(R.id.action_delete);
            confirmYes();
            waitFor(left + " coupons", () -> count(screen, R.id.rv_coupons) == expected);
        }
        assertTrue(backend.table("coupons").isEmpty());
        assertEquals("No coupon found", ((TextView) screen.findViewById(R.id.txt_message)).getText().toString());
        waitFor("menu hidden", () -> !menuShows(screen, R.id.action_edit) && !menuShows(screen, R.id.action_delete));
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        // Leaving the empty coupon screen returns to home.
        assertEquals(HomeActivity.class.getName(), follow().getClass().getName());
    }

    /** Selects the second coupon, then opens the add dialog and fills all but its type. */
    private Dialog fillAddWithTheSecondCouponSelected(Activity screen) {
        waitFor("two coupons", () -> count(screen, R.id.rv_coupons) == 2);
        row(screen, R.id.rv_coupons, 1).performClick();
        return openAddAndFill(screen);
    }

    /** Opens the add dialog and fills all but its type. */
    private static Dialog openAddAndFill(Activity screen) {
        screen.findViewById(R.id.fbtn_add_coupon).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.edt_coupon_name, "Festive");
        type(add, R.id.edt_coupon_code, "FEST20");
        pickDate(add, R.id.edt_from_date, 2027, 0, 5);
        pickDate(add, R.id.edt_to_date, 2027, 1, 28);
        type(add, R.id.edt_user_restriction, "500");
        type(add, R.id.edt_coupon_value, "20");
        return add;
    }

    @Test
    public void eachCouponDialogStartsFromItsOwnType() {
        Activity screen = open(R.id.coupon_lay, "1");
        Dialog add = fillAddWithTheSecondCouponSelected(screen);
        add.findViewById(R.id.btn_add_coupon).performClick();
        assertEquals("Please select coupon type", latestToast());
        add.findViewById(R.id.rbtn_percentage).performClick();
        // The add dialog is closed after picking percentage; the edit dialog for the selected
        // coupon still opens with its own amount type.
        add.findViewById(R.id.img_close).performClick();
        shadowOf(screen).clickMenuItem(R.id.action_edit);
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbtn_amount)).isChecked());
    }

    @Test
    public void addingACouponClearsTheSelection() {
        Activity screen = open(R.id.coupon_lay, "1");
        Dialog add = fillAddWithTheSecondCouponSelected(screen);
        add.findViewById(R.id.rbtn_percentage).performClick();
        add.findViewById(R.id.btn_add_coupon).performClick();
        waitFor("three coupons", () -> count(screen, R.id.rv_coupons) == 3);
        // Adding a coupon clears the selection, so edit and delete hide.
        waitFor("menu hidden", () -> !menuShows(screen, R.id.action_edit) && !menuShows(screen, R.id.action_delete));
    }

    @Test
    public void anEmptyCouponListReportedAsSuccessEmptiesTheListAndMenu() {
        Activity screen = open(R.id.coupon_lay, "1");
        waitFor("two coupons", () -> count(screen, R.id.rv_coupons) == 2);
        row(screen, R.id.rv_coupons, 0).performClick();
        // Set after the selection so only the reload after delete sees an empty list.
        backend.answer("index.php/Shop_Api/coupons", NO_ROWS);
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        confirmYes();
        waitFor("none left", () -> count(screen, R.id.rv_coupons) == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_message).getVisibility());
        // With no rows left, the menu hides again.
        waitFor("menu hidden", () -> !menuShows(screen, R.id.action_edit));
    }

    // ---- failure paths ----

    @Test
    public void emptyBranchShowsTheServersMessageAndAFailedSaveKeepsTheDialog() {
        // Branch 2 has no coupons, so the server's message shows.
        Activity screen = open(R.id.coupon_lay, "2");
        TextView message = screen.findViewById(R.id.txt_message);
        waitFor("message", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("No coupon found", message.getText().toString());
        assertEquals(0, count(screen, R.id.rv_coupons));

        Activity locations = open(R.id.cv_location, "1");
        waitFor("list", () -> count(locations, R.id.rv_locations) == 2);
        row(locations, R.id.rv_locations, 0).performClick();
        List<JsonObject> rows = backend.table("societies");
        // The row behind the open dialog is removed, so saving it finds nothing.
        rows.remove(stored("societies", "socity_id", "1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_add_location).performClick();
        waitFor("refused", () -> "Location not found".equals(latestToast()));
        // The failed save raises the server's toast and keeps the dialog open.
        assertTrue(dialog.isShowing());
    }
}
