// Stand-in for Play-services Tasks' whenAllComplete continuation: yields the list of tasks.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class WhenAllCompleteContinuation implements Function<Task<Void>, Task<List<Task<?>>>> {
    private final Collection<? extends Task<?>> tasks;

    public WhenAllCompleteContinuation(Collection<? extends Task<?>> tasks) {
        this.tasks = tasks;
    }

    @Override
    public Task<List<Task<?>>> apply(Task<Void> task) {
        return Tasks.forResult(new ArrayList<Task<?>>(tasks));
    }
}
