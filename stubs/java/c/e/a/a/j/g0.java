// Stand-in for Play-services Tasks' whenAllComplete continuation, kept under its minified name: yields the list of tasks.
package c.e.a.a.j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import b.v.w;

public class g0 implements Function<h_2<Void>, h_2<List<h_2<?>>>> {
    private final Collection<? extends h_2<?>> tasks;

    public g0(Collection<? extends h_2<?>> tasks) {
        this.tasks = tasks;
    }

    @Override
    public h_2<List<h_2<?>>> apply(h_2<Void> task) {
        return w.c(new ArrayList<h_2<?>>(tasks));
    }
}
