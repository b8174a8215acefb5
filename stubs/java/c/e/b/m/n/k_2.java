// Stand-in for Firebase Remote Config's ConfigGetParameterHandler, kept under its minified name.
package c.e.b.m.n;

import android.util.Log;

import java.util.regex.Pattern;

public class k_2 {
    public static final Pattern c = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern d = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** activated values */
    public final e_2 a;
    /** default values */
    public final e_2 b;

    public k_2(e_2 activated, e_2 defaults) {
        this.a = activated;
        this.b = defaults;
    }

    /** getStringFromCache: the cached value for the key, or null. */
    public static String a(e_2 cache, String key) {
        f_2 container = cache.current();
        return container == null ? null : container.configs.get(key);
    }

    /** logParameterValueDoesNotExist */
    public static void a(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
