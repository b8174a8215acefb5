package com.evvarix.grocershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.network.ApiClient;
import backend.ShopBackend;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in for each test, points the app at it and drives screens the way the phone does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ShopBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = ShopBackend.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.baseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class); // the phone starts the app's providers; Robolectric does not
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("remote_config");
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Writes key/value pairs into the "profile" preferences, as the sign-in screen does. */
    protected void saveProfile(String... keyValues) {
        SharedPreferences.Editor editor = app().getSharedPreferences("profile", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keyValues.length; i += 2) editor.putString(keyValues[i], keyValues[i + 1]);
        editor.commit();
    }

    protected String profile(String key) {
        return app().getSharedPreferences("profile", Context.MODE_PRIVATE).getString(key, null);
    }

    /** Opens the app from the manifest's launcher intent. */
    protected Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app asked to start (from any screen), or null. */
    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for last; fails when it asked for none. */
    protected Activity follow() {
        Intent intent = nextStarted();
        assertNotNull("no activity was started", intent);
        return start(intent);
    }

    protected Activity clickAndFollow(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
        return follow();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (animations, delayed posts). */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until cond holds (network replies arrive on it); fails after 10 s. */
    protected void waitFor(String what, BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays the list out on a phone-sized screen and returns the row at position. */
    protected static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    protected static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers the system picker the screen opened with an image, as the gallery app would. */
    protected static void returnImage(Activity screen, Intent picker, String name) {
        Uri uri = Uri.parse("content://pictures/" + name);
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Taps the photo button, refuses every permission on the system's request that Dexter opens, and picks "Take Photo". */
    protected void takePhotoWithPermissionsRefused(Activity screen, int button) {
        screen.findViewById(button).performClick();
        Activity dexter = start(nextStarted());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        waitFor("photo dialog", () -> ShadowDialog.getLatestDialog() != null);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
    }

    /** The backend stand-in's stored row whose key holds value, or null. */
    protected JsonObject stored(String table, String key, String value) {
        for (JsonObject row : backend.table(table)) {
            if (row.has(key) && value.equals(row.get(key).getAsString())) return row;
        }
        return null;
    }

    /** Points the remote_config setting at a file with these values and starts the app again, as a new process would. */
    protected void restartWithRemoteConfig(String code, String required) throws Exception {
        File config = File.createTempFile("remote_config", ".json");
        config.deleteOnExit();
        Files.write(config.toPath(), ("{\"force_update_current_version_code\": \"" + code + "\", \"force_update_required\": \""
                + required + "\", \"force_update_current_version\": \"1.2\", \"force_update_store_url\": \"https://store.example/app\"}").getBytes());
        System.setProperty("remote_config", config.getPath());
        app().onCreate();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        waitFor("activation", () -> remoteConfig.getString("force_update_current_version_code").equals(code)
                && remoteConfig.getString("force_update_required").equals(required));
    }
}
