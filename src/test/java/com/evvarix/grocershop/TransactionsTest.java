/*
 * Drives the transaction-details screen under Robolectric. open() reaches the screen from home,
 * pick() fills a date field through its dialog, and showYear() steps the year label back to a
 * target year. The tests then read the order, customer and amount labels, which stay at "-" when
 * no request is sent or the answer has no rows. Because answers arrive asynchronously, the tests
 * count toasts to know when each request has been answered.
 */
package com.evvarix.grocershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.evvarix.grocershop.activity.TransactionDetailsActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Transaction totals by date range and by month, from the home screen against the backend stand-in. */
public class TransactionsTest extends AppTestBase {

    /** Month views in calendar order, January first. */
    private static final int[] MONTHS = {R.id.textView329, R.id.textView325, R.id.textView328, R.id.textView330,
        R.id.textView331, R.id.textView332, R.id.textView337, R.id.textView335, R.id.textView336, R.id.textView334,
        R.id.textView338, R.id.textView339};

    private Activity open() {
        // The profile is saved before launch() so the launched activity can read it. follow() then
        // gives the home screen, and clicking transaction_lay opens the screen under test.
        saveProfile("vendor_id", "1", "branchId", "1", "user_type", "branch", "user_fullname", "Kothrud");
        launch();
        Activity home = follow();
        return clickAndFollow(home, R.id.transaction_lay);
    }


    private static void pick(Activity screen, int field, LocalDate date) {
        screen.findViewById(field).performClick();
        // DatePickerDialog months are zero-based, hence getMonthValue() - 1. Idling the main
        // looper after the positive click runs the work that click posted before the caller reads
        // the screen.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void showYear(Activity screen, int year) {
        // Each right-arrow click must lower the shown year, or this loop never ends. It stops once
        // the label is at or below the target, so a later target leaves the label unchanged.
        while (Integer.parseInt(text(screen, R.id.yearTextView)) > year) {
            screen.findViewById(R.id.rightArrowImageView).performClick();
        }
    }

    @Test
    public void dateRangeGivesTheTotalsOnceBothDatesArePicked() throws Exception {
        Activity screen = open();
        screen.findViewById(R.id.date_wise_tv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.date_wise_lay).getVisibility());
        LocalDate today = LocalDate.now();
        // Only the to-date is set here. The 300 ms sleep plus idle gives a request time to answer,
        // so the unchanged "-" and the missing toast show that none was sent without a from date.
        pick(screen, R.id.txt_to_date, today);
        assertEquals(today.toString(), text(screen, R.id.txt_to_date));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-", text(screen, R.id.txt_orders));
        assertNull("no request without a from date", latestToast());
        // The range from today minus 3 to today counts both ends, so four days of orders fall in
        // it. The expected 7 orders, 3 distinct customers and 1560 total come from those days.
        pick(screen, R.id.txt_from_date, today.minusDays(3));
        waitFor("totals", () -> text(screen, R.id.txt_orders).equals("7"));
        assertEquals("3", text(screen, R.id.txt_members));
        assertEquals("1560", text(screen, R.id.txt_amount));
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar's navigation control is an ImageButton child, and clicking it must finish
        // the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void monthButtonGivesThatMonthsTotals() {
        Activity screen = open();
        int thisYear = LocalDate.now().getYear();
        assertEquals("" + thisYear, text(screen, R.id.yearTextView));
        // The year starts at the current one and the left arrow does not move past it; right then
        // left comes back to it.
        screen.findViewById(R.id.leftArrowImageView).performClick();
        assertEquals("" + thisYear, text(screen, R.id.yearTextView));
        screen.findViewById(R.id.rightArrowImageView).performClick();
        screen.findViewById(R.id.leftArrowImageView).performClick();
        assertEquals("" + thisYear, text(screen, R.id.yearTextView));

        // Order 1008, 40 days ago, is the only one in its month.
        LocalDate month = LocalDate.now().minusDays(40);
        // If 40 days back falls in the previous year, as in early January, showYear steps back
        // once. The index is the month number minus one, so December uses MONTHS[11].
        showYear(screen, month.getYear());
        View button = screen.findViewById(MONTHS[month.getMonthValue() - 1]);
        button.performClick();
        waitFor("totals", () -> text(screen, R.id.txt_orders).equals("1"));
        assertEquals("1", text(screen, R.id.txt_members));
        assertEquals("320", text(screen, R.id.txt_amount));
        assertEquals(Color.WHITE, ((ColorDrawable) button.getBackground()).getColor());
        // Only the clicked month is highlighted: it is white and all eleven others are
        // transparent.
        for (int id : MONTHS) {
            if (id != button.getId()) assertEquals(Color.TRANSPARENT, ((ColorDrawable) screen.findViewById(id).getBackground()).getColor());
        }
    }

    @Test
    public void eachMonthButtonAsksForItsMonthAndEmptyPeriodsShowTheServersAnswer() {
        Activity screen = open();
        int year = LocalDate.now().getYear() - 3;
        showYear(screen, year);
        // The test expects no orders three years back. selectedMonth is set on each click as the
        // year plus a zero-padded month, so index 0 gives "<year>-01".
        for (int i = 0; i < 12; i++) {
            screen.findViewById(MONTHS[i]).performClick();
            assertEquals(String.format("%d-%02d", year, i + 1), ((TransactionDetailsActivity) screen).selectedMonth);
        }
        // Each of the twelve empty months answers with one "No transaction found" toast.
        waitFor("12 answers", () -> ShadowToast.shownToastCount() == 12);
        assertEquals("No transaction found", latestToast());
        assertEquals("-", text(screen, R.id.txt_orders));

        screen.findViewById(R.id.date_wise_tv).performClick();
        LocalDate past = LocalDate.now().minusYears(3);
        // A ten-day range in the same empty past brings the 13th toast.
        pick(screen, R.id.txt_from_date, past);
        pick(screen, R.id.txt_to_date, past.plusDays(10));
        waitFor("answer", () -> ShadowToast.shownToastCount() == 13);
        assertEquals("No transaction found", latestToast());
        assertEquals("-", text(screen, R.id.txt_orders));

        // The month request now answers with response true but no rows. The screen must toast the
        // server's own message and keep "-".
        backend.answer("index.php/Shop_Api/month_transaction", "{\"response\": true, \"message\": \"No orders this month\", \"data\": []}");
        screen.findViewById(MONTHS[0]).performClick();
        waitFor("success with no rows", () -> ShadowToast.shownToastCount() == 14);
        assertEquals("No orders this month", latestToast());
        assertEquals("-", text(screen, R.id.txt_orders));
    }
}
