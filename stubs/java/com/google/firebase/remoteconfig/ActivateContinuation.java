// Stand-in for FirebaseRemoteConfig.activate()'s continuation: moves the fetched values to the activated cache.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;
import java.util.function.Function;

/**
 * Firebase compares fetch times and then clears the fetched cache. This treats any other container
 * object as new and clears nothing.
 */
public class ActivateContinuation implements Function<Task<List<Task<?>>>, Task<Boolean>> {
    private final FirebaseRemoteConfig config;
    private final Task<ConfigContainer> fetched;
    private final Task<ConfigContainer> activated;

    public ActivateContinuation(FirebaseRemoteConfig config, Task<ConfigContainer> fetched, Task<ConfigContainer> activated) {
        this.config = config;
        this.fetched = fetched;
        this.activated = activated;
    }

    @Override
    public Task<Boolean> apply(Task<List<Task<?>>> all) {
        if (!fetched.isSuccessful() || fetched.getResult() == null) {
            return Tasks.forResult(false);
        }
        if (activated.isSuccessful() && activated.getResult() == fetched.getResult()) {
            return Tasks.forResult(false);
        }
        config.activatedConfigsCache.put(fetched.getResult());
        return Tasks.forResult(true);
    }
}
