// Stand-in for Play-services Tasks' internal Task implementation, kept under its minified name.
package c.e.a.a.j;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Function;

public class e0<T> extends h_2<T> {
    private final List<c_2<T>> listeners = new ArrayList<>();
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
        List<c_2<T>> pending;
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
        for (c_2<T> listener : pending) {
            listener.a(this);
        }
    }

    @Override
    public synchronized boolean d() {
        return complete && exception == null;
    }

    @Override
    public h_2<T> a(c_2<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.a(this);
        return this;
    }

    @Override
    public <R> h_2<R> a(Function<h_2<T>, h_2<R>> continuation) {
        return b(Runnable::run, continuation);
    }

    @Override
    public <R> h_2<R> b(Executor executor, Function<h_2<T>, h_2<R>> continuation) {
        e0<R> next = new e0<>();
        a((c_2<T>) task -> executor.execute(() -> {
            h_2<R> inner;
            try {
                inner = continuation.apply(task);
            } catch (RuntimeException e) {
                next.setException(e);
                return;
            }
            inner.a((c_2<R>) done -> {
                if (done.d()) {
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
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }
}
