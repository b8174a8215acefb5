// Stand-in for Play-services Tasks' internal Task implementation.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * Listeners run on the completing thread, or at once on the caller when the task is already
 * complete. Play services instead runs listeners and executor-less continueWithTask calls on the
 * main thread, and it also supports cancellation.
 */
public class TaskImpl<T> extends Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        List<OnCompleteListener<T>> pending;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> listener : pending) {
            listener.onComplete(this);
        }
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    @Override
    public <R> Task<R> continueWithTask(Function<Task<T>, Task<R>> continuation) {
        return continueWithTask(Runnable::run, continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Executor executor, Function<Task<T>, Task<R>> continuation) {
        TaskImpl<R> next = new TaskImpl<>();
        addOnCompleteListener(task -> executor.execute(() -> {
            Task<R> inner;
            try {
                inner = continuation.apply(task);
            } catch (RuntimeException e) {
                next.setException(e);
                return;
            }
            inner.addOnCompleteListener(done -> {
                if (done.isSuccessful()) {
                    next.setResult(done.getResult());
                } else {
                    next.setException(done.getException());
                }
            });
        }));
        return next;
    }

    @Override
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Play services throws RuntimeExecutionException here, a RuntimeException subclass, so
            // code catching that type misses this one.
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }
}
