// Stand-in for FirebaseRemoteConfig (com.google.firebase.remoteconfig): one instance per default app. There is no
// Remote Config server here: fetch reads the parameter values from the JSON object in the file that the system
// property remote_config names, and fails without it, so the app then runs on the defaults it sets.
package com.google.firebase.remoteconfig;

import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static FirebaseApp owner;

    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    private final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    public final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    public final ConfigGetParameterHandler getHandler = new ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache);

    /** The default app's instance. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null || owner != FirebaseApp.getInstance()) {
            instance = new FirebaseRemoteConfig();
            owner = FirebaseApp.getInstance();
        }
        return instance;
    }

    /** Replaces the default values. */
    public void setDefaults(Map<String, Object> values) {
        defaultConfigsCache.put(new ConfigContainer(values));
    }

    /** Puts the values of the file that remote_config names into the fetched cache; fails without one. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        TaskImpl<Void> task = new TaskImpl<>();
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
        fetchedConfigsCache.put(new ConfigContainer(values));
        task.setResult(null);
        return task;
    }

    /** The activated value, else the default, else "". */
    public String getString(String key) {
        String value = ConfigGetParameterHandler.getStringFromCache(activatedConfigsCache, key);
        if (value == null) {
            value = ConfigGetParameterHandler.getStringFromCache(defaultConfigsCache, key);
        }
        return value == null ? "" : value;
    }
}
