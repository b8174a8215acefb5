// Stand-in for Glide's StateVerifier (com.bumptech.glide.util.pool), with its default verifier. Glide's own class keeps
// the verifier and its flag private, so FactoryPools writes this one's.
package app.pool;

public abstract class StateVerifier {
    public static class DefaultStateVerifier extends StateVerifier {
        public volatile boolean isReleased;
    }
}
