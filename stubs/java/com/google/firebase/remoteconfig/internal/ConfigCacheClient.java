// Stand-in for Firebase Remote Config's ConfigCacheClient: holds one config container.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {
    private volatile ConfigContainer container;

    /** A task complete with the cached container (null when nothing is cached). */
    public Task<ConfigContainer> get() {
        return Tasks.forResult(container);
    }

    public void put(ConfigContainer value) {
        container = value;
    }

    ConfigContainer current() {
        return container;
    }
}
