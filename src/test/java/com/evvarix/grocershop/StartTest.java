/*
 * Drives the login screen through its real widgets to check where each account type lands and what
 * the app saves in the "profile" preferences. Most tests launch from the launcher intent, fill the
 * email step, wait, fill the password step, then read the next started intent; submit and signIn
 * wrap that sequence. The backend object answers the network calls, and one test overrides a
 * single endpoint with backend.answer. The checks rely on nextStarted returning null when nothing
 * was started, so stale intents are drained before each sign-in.
 */
package com.evvarix.grocershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.evvarix.grocershop.activity.HomeActivity;
import com.evvarix.grocershop.activity.LoginActivity;
import com.evvarix.grocershop.activity.RegisterActivity;
import com.evvarix.grocershop.activity.ShopSelectionActivity;
import com.evvarix.grocershop.activity.Store.StoreHomeActivity;
import com.evvarix.grocershop.admin.AdminLogin;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** The start: launcher, sign-in for each account type, its error paths, registration and the admin entry. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsEmailStepOrSkipsToTheSavedUsersHome() {
        // With no saved profile the launcher stays on LoginActivity, shows only the email step and
        // starts nothing.
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.email_lay).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.email_pwd_lay).getVisibility());
        assertNull(nextStarted());

        // A saved profile with user_type "shop" makes the same launch forward straight to
        // HomeActivity without showing the form.
        saveProfile("vendor_id", "1", "branchId", "1", "user_type", "shop");
        launch();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With user_type set to "store" the launch forwards to StoreHomeActivity instead.
        saveProfile("user_type", "store");
        launch();
        assertEquals(StoreHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shopOwnerSignsInAndIsSentToBranchSelection() {
        // The shop account's saved profile gets vendor 1 and a branchCount of 3 but no branchId,
        // because no branch has been chosen yet.
        Intent home = signIn(false, "shop@example.com", "shop1234");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("shop", profile("user_type"));
        assertEquals("1", profile("vendor_id"));
        assertEquals("3", profile("branchCount"));
        assertNull(profile("branchId"));
        // Starting that home without a branchId sends the owner on to ShopSelectionActivity.
        start(home);
        assertEquals(ShopSelectionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void branchAccountSignsInThroughTheBranchLogin() {
        // A branch account uses the same non-store form, yet the profile records user_type
        // "branch" with its own branchId 2 under vendor 1.
        Intent home = signIn(false, "branch2@example.com", "branch2234");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("branch", profile("user_type"));
        assertEquals("2", profile("branchId"));
        assertEquals("1", profile("vendor_id"));
    }

    @Test
    public void storeManagerSignsInToStoreHome() {
        Intent home = signIn(true, "store@example.com", "store1234");
        assertEquals(StoreHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("store", profile("user_type"));
        assertEquals("1", profile("store_id"));
        assertEquals("1", profile("branchId"));
    }

    @Test
    public void storeLoginWithNoAccountDataStaysOnTheLoginScreen() {
        // The reply has response true but an empty data array: a success flag with no account to
        // save.
        backend.answer("store/index.php/Store_Api/check_login",
                "{\"response\": true, \"message\": \"Login successful\", \"data\": []}");
        LoginActivity login = submit(true, "store@example.com", "store1234");
        // The progress bar going GONE is the only visible sign that the reply was handled, since
        // no screen or toast follows.
        waitFor("the reply", () -> login.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreRequiredAndAWrongPasswordShowsTheServersMessage() {
        LoginActivity login = (LoginActivity) launch();
        // Pressing next with an empty email sets a "Required" error and leaves passwordStep false,
        // so the form stays on the email step.
        login.findViewById(R.id.next_cv).performClick();
        assertEquals("Required", ((EditText) login.findViewById(R.id.email_et)).getError().toString());
        assertFalse(login.passwordStep);

        ((EditText) login.findViewById(R.id.email_et)).setText("shop@example.com");
        login.findViewById(R.id.next_cv).performClick();
        // Gives the switch to the password step time to complete before its layout is checked.
        idleFor(600);
        assertEquals(View.VISIBLE, login.findViewById(R.id.email_pwd_lay).getVisibility());
        login.findViewById(R.id.next_cv).performClick();
        assertEquals("Required", ((EditText) login.findViewById(R.id.pwd_et)).getError().toString());

        ((EditText) login.findViewById(R.id.pwd_et)).setText("wrong");
        login.findViewById(R.id.next_cv).performClick();
        // The refusal comes from the server, and its message is shown as a toast word for word; no
        // screen opens.
        waitFor("the refusal", () -> latestToast() != null);
        assertEquals("Invalid email or password", latestToast());
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registeredStoreCanSignInAndATakenEmailIsRefused() {
        // Each loop pass presses register with field i still empty, so the form must flag exactly
        // that field; e.g. the first pass flags the store name, and after it is filled the second
        // pass flags name_et. The ids array therefore follows the order the form checks its
        // fields.
        Activity register = clickAndFollow(launch(), R.id.txt_register);
        assertTrue(register instanceof RegisterActivity);
        int[] ids = {R.id.txt_store_name, R.id.name_et, R.id.email_et, R.id.mobile_et, R.id.pwd_et,
                R.id.edt_no_of_branches, R.id.txt_address};
        String[] values = {"Corner Mart", "Riya Shah", "shop@example.com", "9876543210", "riya1234", "2", "MG Road"};
        for (int i = 0; i < ids.length; i++) {
            register.findViewById(R.id.txt_register).performClick();
            assertEquals("Required", ((EditText) register.findViewById(ids[i])).getError().toString());
            ((EditText) register.findViewById(ids[i])).setText(values[i]);
        }
        register.findViewById(R.id.txt_register).performClick();
        waitFor("the refusal", () -> latestToast() != null);
        assertEquals("Email is already registered", latestToast());
        assertFalse(register.isFinishing());

        ((EditText) register.findViewById(R.id.email_et)).setText("riya@example.com");
        register.findViewById(R.id.txt_register).performClick();
        waitFor("registration", register::isFinishing);

        Intent home = signIn(false, "riya@example.com", "riya1234");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The branch count typed in the form ("2") is what the new account's profile stores.
        assertEquals("2", profile("branchCount"));
    }

    @Test
    public void twoQuickLogoTapsOpenAdminLoginButSlowOnesDoNot() {
        Activity login = launch();
        View logo = login.findViewById(R.id.logo);
        // Taps 600 ms apart open nothing, while taps 200 ms apart below open AdminLogin, so the
        // double-tap window lies between 200 and 600 ms.
        logo.performClick();
        idleFor(600);
        logo.performClick();
        assertNull(nextStarted());
        // Waits past the window so the first tap of the next pair cannot pair with the tap just
        // made.
        idleFor(600);

        logo.performClick();
        idleFor(200);
        logo.performClick();
        Activity admin = follow();
        assertTrue(admin instanceof AdminLogin);
        assertTrue(login.isFinishing());
    }

    /** Fills the two-step form as a user does and sends it. */
    private LoginActivity submit(boolean store, String email, String password) {
        // Returns right after sending, without waiting for the reply, so each caller picks what to
        // wait on; the store radio button is clicked before typing so the form is in store mode
        // when submitted.
        LoginActivity login = (LoginActivity) launch();
        if (store) login.findViewById(R.id.store_admin_r_btn).performClick();
        ((EditText) login.findViewById(R.id.email_et)).setText(email);
        login.findViewById(R.id.next_cv).performClick();
        idleFor(600);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(password);
        login.findViewById(R.id.next_cv).performClick();
        return login;
    }

    /** Signs in through the form and waits for the screen the app opens. */
    private Intent signIn(boolean store, String email, String password) {
        // Drains any intent left by earlier launches so the wait below sees only the one this
        // sign-in causes.
        nextStarted();
        submit(store, email, password);
        // The lambda cannot assign a local, so the holder keeps the first intent seen instead of
        // calling nextStarted again on later polls.
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor("a home screen", () -> {
            if (started.get() == null) started.set(nextStarted());
            return started.get() != null;
        });
        return started.get();
    }
}
