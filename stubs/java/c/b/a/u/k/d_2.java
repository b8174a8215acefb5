// Stand-in for Glide's StateVerifier (com.bumptech.glide.util.pool), kept under its minified name, with its default verifier b_2.
package c.b.a.u.k;

public abstract class d_2 {
    public static class b_2 extends d_2 {
        /** isReleased */
        public volatile boolean a;
    }
}
