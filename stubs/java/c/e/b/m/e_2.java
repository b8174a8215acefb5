// Stand-in for FirebaseRemoteConfig (com.google.firebase.remoteconfig), kept under its minified name. There is no Remote Config
// server here: fetch always fails, so the app runs on the defaults it sets.
package c.e.b.m;

import android.os.AsyncTask;

import c.e.a.a.j.e0;
import c.e.a.a.j.h_2;
import c.e.b.m.n.f_2;
import c.e.b.m.n.k_2;

import java.util.Map;
import java.util.concurrent.Executor;

public class e_2 {
    private static e_2 instance;

    /** fetched values */
    public final c.e.b.m.n.e_2 c_4 = new c.e.b.m.n.e_2();
    /** activated values */
    public final c.e.b.m.n.e_2 d = new c.e.b.m.n.e_2();
    private final c.e.b.m.n.e_2 defaults = new c.e.b.m.n.e_2();
    public final Executor b_4 = AsyncTask.THREAD_POOL_EXECUTOR;
    public final k_2 g = new k_2(d, defaults);

    /** getInstance */
    public static synchronized e_2 a() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    /** setDefaults: replaces the default values. */
    public void a(Map<String, Object> values) {
        defaults.put(new f_2(values));
    }

    /** fetch: there is no server to fetch from, so the task fails. */
    public h_2<Void> a(long minimumFetchIntervalInSeconds) {
        e0<Void> task = new e0<>();
        task.setException(new IllegalStateException("no Remote Config server to fetch from"));
        return task;
    }

    /** getString: the activated value, else the default, else "". */
    public String a(String key) {
        String value = k_2.a(d, key);
        if (value == null) {
            value = k_2.a(defaults, key);
        }
        return value == null ? "" : value;
    }
}
