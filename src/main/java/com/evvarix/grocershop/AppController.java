/*
 * Sets up the application process. Multidex support is installed when the base context is
 * attached. onCreate then initializes Firebase, registers Remote Config defaults for four
 * force-update keys and starts a fetch. After a successful fetch, the fetched and activated config
 * cache tasks are joined into one task that finishes once both have finished. An
 * ActivateContinuation is then chained onto that joined task on the Remote Config executor. A
 * failed fetch leads to no further work.
 */
package com.evvarix.grocershop;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.WhenAllCompleteContinuation;
import com.google.android.gms.tasks.WhenAllCounter;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.ActivateContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AppController extends MultiDexApplication{
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so the base context is already attached when the
        // secondary dex files are installed.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before FirebaseRemoteConfig.getInstance() below asks for the remote config instance.
        FirebaseApp.initializeApp(this);

        // Get Remote Config object instance
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Remote Config returns these values for their keys until fetched values are activated.
        // The map mixes an int, a boolean and two Strings, so readers must use the matching typed
        // getter.
        Map<String, Object> remoteConfigDefaults = new HashMap<>();
        remoteConfigDefaults.put("force_update_current_version_code", 1);
        remoteConfigDefaults.put("force_update_required", false);
        remoteConfigDefaults.put("force_update_current_version", "1.1");
        remoteConfigDefaults.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.evvarix.grocershop");
        remoteConfig.setDefaults(remoteConfigDefaults);

        // The argument is the minimum cache expiration in seconds. A fetch within 60 seconds of
        // the last successful one is answered from the cache rather than the network.
        remoteConfig.fetch(60L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d("baseapp","remote config is fetched.");
                    Task<ConfigContainer> fetchedTask = remoteConfig.fetchedConfigsCache.get();
                    Task<ConfigContainer> activatedTask = remoteConfig.activatedConfigsCache.get();
                    // Both tasks must finish before ActivateContinuation is run with them.
                    Collection<Task<?>> collection = Arrays.asList(new Task<?>[]{fetchedTask, activatedTask});

                    // Wait until both config cache tasks complete
                    Task combinedTask;
                    // For an empty input the joined task would be an already-completed task with a
                    // null result.
                    if (collection.isEmpty()) {
                        combinedTask = Tasks.forResult(null);
                    } else {
                        // Every entry is null-checked before any counter is registered, so a null
                        // entry fails before any listener is attached.
                        for (Task<?> pending : collection) {
                            if (pending == null) {
                                throw new NullPointerException("null tasks are not accepted");
                            }
                        }
                        TaskImpl<Void> result = new TaskImpl<>();
                        combinedTask = result;
                        // The counter is sized to the collection, 2 here, and each task registered
                        // below reports to it. result is the task exposed as combinedTask.
                        WhenAllCounter counter = new WhenAllCounter(collection.size(), result);
                        for (Task<?> pending : collection) {
                            Tasks.registerCounter(pending, counter);
                        }
                    }
                    // The follow-up runs on remoteConfig.executor and receives the fetched and
                    // activated tasks themselves.
                    combinedTask.continueWithTask(new WhenAllCompleteContinuation(collection))
                            .continueWithTask(remoteConfig.executor, new ActivateContinuation(remoteConfig, fetchedTask, activatedTask));
                }
            }
        });
    }
}
