package com.evvarix.grocershop;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import b.v.w;

import c.e.a.a.j.e0;
import c.e.a.a.j.g0;
import c.e.a.a.j.h_2;
import c.e.a.a.j.m;
import c.e.b.c_2;
import c.e.b.m.e_2;
import c.e.b.m.n.f_2;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Application entry point; sets up remote config defaults and triggers a fetch at startup.
 */
public class AppController extends MultiDexApplication{
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before e_2.a() below asks for the remote config instance.
        c_2.a(this);

        // Get Remote Config object instance
        e_2 remoteConfig = e_2.a();

        // Local defaults apply until a fetch succeeds, so the app can still read every
        // force-update key offline.
        Map<String, Object> remoteConfigDefaults = new HashMap();
        remoteConfigDefaults.put("force_update_current_version_code", 1);
        remoteConfigDefaults.put("force_update_required", false);
        remoteConfigDefaults.put("force_update_current_version", "1.1");
        remoteConfigDefaults.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.evvarix.grocershop");
        remoteConfig.a(remoteConfigDefaults);

        // 60L is passed to the fetch call; only a successful fetch goes on to combine the cached
        // tasks.
        remoteConfig.a(60L).a(new c.e.a.a.j.c_2<Void>() {
            @Override
            public void a(h_2<Void> task) {
                if (task.d()) {
                    Log.d("baseapp","remote config is fetched.");
                    h_2<f_2> fetchedTask = remoteConfig.c_4.b();
                    h_2<f_2> activatedTask = remoteConfig.d.b();
                    // Both tasks must finish before c.e.b.m.c_2 is run with them.
                    Collection collection = Arrays.asList(new h_2[]{fetchedTask, activatedTask});

                    // Wait until both config cache tasks complete
                    h_2 combinedTask;
                    // Cannot be true for a two-element list; an empty list would yield a task
                    // already completed with null.
                    if (collection.isEmpty()) {
                        combinedTask = w.c((Object) null);
                    } else {
                        for (h_2 pending : (Collection<h_2>) collection) {
                            // A null task would never report to the counter, so the combined task
                            // would never finish.
                            if (pending == null) {
                                throw new NullPointerException("null tasks are not accepted");
                            }
                        }
                        e0<Void> result = new e0<>();
                        combinedTask = result;
                        // The counter completes result once collection.size() tasks (two here)
                        // have reported.
                        m counter = new m(collection.size(), result);
                        for (h_2 pending : (Collection<h_2>) collection) {
                            w.a(pending, counter);
                        }
                    }
                    // The follow-up runs on remoteConfig.b_4 and receives the fetched and
                    // activated tasks themselves.
                    combinedTask.a(new g0(collection)).b(remoteConfig.b_4,
                            new c.e.b.m.c_2(remoteConfig, fetchedTask, activatedTask));
                }
            }
        });
    }
}
