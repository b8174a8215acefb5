// Stand-in for FirebaseRemoteConfig.activate()'s continuation, kept under its minified name: moves the fetched values to the activated cache.
package c.e.b.m;

import b.v.w;
import c.e.a.a.j.h_2;
import c.e.b.m.n.f_2;

import java.util.List;
import java.util.function.Function;

public class c_2 implements Function<h_2<List<h_2<?>>>, h_2<Boolean>> {
    private final e_2 config;
    private final h_2<f_2> fetched;
    private final h_2<f_2> activated;

    public c_2(e_2 config, h_2<f_2> fetched, h_2<f_2> activated) {
        this.config = config;
        this.fetched = fetched;
        this.activated = activated;
    }

    @Override
    public h_2<Boolean> apply(h_2<List<h_2<?>>> all) {
        if (!fetched.d() || fetched.getResult() == null) {
            return w.c(false);
        }
        if (activated.d() && activated.getResult() == fetched.getResult()) {
            return w.c(false);
        }
        config.d.put(fetched.getResult());
        return w.c(true);
    }
}
