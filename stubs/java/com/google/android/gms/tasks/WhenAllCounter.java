// Stand-in for Play-services Tasks' whenAll counter: completes the task once every task has reported.
package com.google.android.gms.tasks;

public class WhenAllCounter implements OnCompleteListener<Object> {
    private final TaskImpl<Void> result;
    private int remaining;

    public WhenAllCounter(int count, TaskImpl<Void> result) {
        this.remaining = count;
        this.result = result;
    }

    @Override
    public void onComplete(Task<Object> task) {
        boolean last;
        synchronized (this) {
            last = --remaining == 0;
        }
        if (last) {
            result.setResult(null);
        }
    }
}
