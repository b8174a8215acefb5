// Stand-in for Play-services Tasks' static helpers (com.google.android.gms.tasks.Tasks), kept under the minified name b.v.w.
package b.v;

import c.e.a.a.j.e0;
import c.e.a.a.j.h_2;
import c.e.a.a.j.m;

public final class w {
    /** forResult: a task already complete with the value. */
    public static <T> h_2<T> c(T value) {
        e0<T> task = new e0<>();
        task.setResult(value);
        return task;
    }

    /** Reports the task's completion to the whenAll counter. */
    public static void a(h_2 task, m counter) {
        task.a(counter);
    }
}
