// Stand-in for Firebase Remote Config's ConfigCacheClient (its minified name appears nowhere in the project): holds one config container.
package c.e.b.m.n;

import b.v.w;
import c.e.a.a.j.h_2;

public class e_2 {
    private volatile f_2 container;

    /** get: a task complete with the cached container (null when nothing is cached). */
    public h_2<f_2> b() {
        return w.c(container);
    }

    public void put(f_2 value) {
        container = value;
    }

    f_2 current() {
        return container;
    }
}
