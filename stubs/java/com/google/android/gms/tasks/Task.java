// Stand-in for Play-services Tasks' Task (com.google.android.gms.tasks).
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;
import java.util.function.Function;

public abstract class Task<T> {
    /** Complete and without an exception. */
    public abstract boolean isSuccessful();

    /** Runs at once when already complete. */
    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    /** Continues on the completing thread. */
    public abstract <R> Task<R> continueWithTask(Function<Task<T>, Task<R>> continuation);

    /** Continues on the given executor. */
    public abstract <R> Task<R> continueWithTask(Executor executor, Function<Task<T>, Task<R>> continuation);

    public abstract T getResult();

    public abstract Exception getException();
}
