// Stand-in for Play-services Tasks' static helpers (com.google.android.gms.tasks.Tasks).
package com.google.android.gms.tasks;

public final class Tasks {
    /** A task already complete with the value. */
    public static <T> Task<T> forResult(T value) {
        TaskImpl<T> task = new TaskImpl<>();
        task.setResult(value);
        return task;
    }

    /** Reports the task's completion to the whenAll counter. */
    public static void registerCounter(Task task, WhenAllCounter counter) {
        task.addOnCompleteListener(counter);
    }
}
