// Stand-in for FirebaseRemoteConfig (com.google.firebase.remoteconfig), kept under its minified name: one instance per
// default app. There is no Remote Config server here: fetch reads the parameter values from the JSON object in the file
// that the system property remote_config names, and fails without it, so the app then runs on the defaults it sets.
package c.e.b.m;

import android.os.AsyncTask;

import c.e.a.a.j.e0;
import c.e.a.a.j.h_2;
import c.e.b.m.n.f_2;
import c.e.b.m.n.k_2;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class e_2 {
    private static e_2 instance;
    private static c.e.b.c_2 owner;

    /** fetched values */
    public final c.e.b.m.n.e_2 c_4 = new c.e.b.m.n.e_2();
    /** activated values */
    public final c.e.b.m.n.e_2 d = new c.e.b.m.n.e_2();
    private final c.e.b.m.n.e_2 defaults = new c.e.b.m.n.e_2();
    public final Executor b_4 = AsyncTask.THREAD_POOL_EXECUTOR;
    public final k_2 g = new k_2(d, defaults);

    /** getInstance: the default app's instance. */
    public static synchronized e_2 a() {
        if (instance == null || owner != c.e.b.c_2.b()) {
            instance = new e_2();
            owner = c.e.b.c_2.b();
        }
        return instance;
    }

    /** setDefaults: replaces the default values. */
    public void a(Map<String, Object> values) {
        defaults.put(new f_2(values));
    }

    /** fetch: puts the values of the file that remote_config names into the fetched cache; fails without one. */
    public h_2<Void> a(long minimumFetchIntervalInSeconds) {
        e0<Void> task = new e0<>();
        String path = System.getProperty("remote_config");
        if (path == null) {
            task.setException(new IllegalStateException("no Remote Config server to fetch from"));
            return task;
        }
        Map<String, String> values = new HashMap<>();
        try (Reader reader = Files.newBufferedReader(Paths.get(path))) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                values.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (Exception e) {
            task.setException(e);
            return task;
        }
        c_4.put(new f_2(values));
        task.setResult(null);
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
