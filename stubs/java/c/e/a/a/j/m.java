// Stand-in for Play-services Tasks' whenAll counter, kept under its minified name: completes the task once every task has reported.
package c.e.a.a.j;

public class m implements c_2<Object> {
    private final e0<Void> result;
    private int remaining;

    public m(int count, e0<Void> result) {
        this.remaining = count;
        this.result = result;
    }

    @Override
    public void a(h_2<Object> task) {
        boolean last;
        synchronized (this) {
            last = --remaining == 0;
        }
        if (last) {
            result.setResult(null);
        }
    }
}
