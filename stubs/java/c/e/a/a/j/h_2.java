// Stand-in for Play-services Tasks' Task (com.google.android.gms.tasks), kept under its minified name.
package c.e.a.a.j;

import java.util.concurrent.Executor;
import java.util.function.Function;

public abstract class h_2<T> {
    /** isSuccessful: complete and without an exception. */
    public abstract boolean d();

    /** addOnCompleteListener: runs at once when already complete. */
    public abstract h_2<T> a(c_2<T> listener);

    /** continueWithTask on the completing thread. */
    public abstract <R> h_2<R> a(Function<h_2<T>, h_2<R>> continuation);

    /** continueWithTask on the given executor. */
    public abstract <R> h_2<R> b(Executor executor, Function<h_2<T>, h_2<R>> continuation);

    public abstract T getResult();

    public abstract Exception getException();
}
