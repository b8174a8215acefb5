/*
 * Wraps androidx Pools.Pool instances so that acquire does not return null and released objects
 * are reset. FactoryPool.acquire takes an instance from the inner pool or creates one through the
 * Factory, and release runs the Resetter before handing the object back. For Poolable objects,
 * both calls also flip the isReleased flag on the object's state verifier. createPool and
 * createListPool build synchronized pools on top of wrapPool.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * No-op resetter used by createPool, so pooled objects go back unchanged.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public interface Factory<T> {
        T create();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;
        public final Factory<T> factory;

        @Override
        public T acquire() {
            T instance = this.pool.acquire();
            if (instance == null) {
                instance = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }
            // getStateVerifier() must return a StateVerifier.DefaultStateVerifier, or this cast
            // throws ClassCastException.
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getStateVerifier()).isReleased = false;
            }
            return instance;
        }

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T t) {
            if (t instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) t).getStateVerifier()).isReleased = true;
            }
            // The resetter runs before the inner release, so the object is reset even when a full
            // pool declines it and release returns false.
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public static <T extends Poolable> Pools.Pool<T> createPool(int maxPoolSize, Factory<T> factory) {
        // The double cast reuses the Object-typed EMPTY_RESETTER for any T; because it ignores its
        // argument, no element type is assumed.
        return wrapPool(new Pools.SynchronizedPool<T>(maxPoolSize), factory, (Resetter<T>) (Resetter) EMPTY_RESETTER);
    }

    public static <T> Pools.Pool<List<T>> createListPool() {
        // List pools hold at most 20 lists, and each list is cleared on release, so an acquired
        // list starts empty.
        return wrapPool(new Pools.SynchronizedPool<List<T>>(20), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> list) {
                list.clear();
            }
        });
    }

    public static <T> Pools.Pool<T> wrapPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }
}
