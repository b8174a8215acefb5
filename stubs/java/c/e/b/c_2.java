// Stand-in for FirebaseApp (com.google.firebase), kept under its minified name: initializeApp and getInstance.
package c.e.b;

import android.content.Context;

public class c_2 {
    private static c_2 defaultApp;
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    /** initializeApp: makes this application's context the default app. */
    public static synchronized c_2 a(Context context) {
        defaultApp = new c_2(context.getApplicationContext());
        return defaultApp;
    }

    /** getInstance: the default app, or null before initializeApp. */
    public static synchronized c_2 b() {
        return defaultApp;
    }
}
