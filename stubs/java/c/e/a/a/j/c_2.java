// Stand-in for Play-services Tasks' OnCompleteListener, kept under its minified name.
package c.e.a.a.j;

public interface c_2<T> {
    void a(h_2<T> task);
}
