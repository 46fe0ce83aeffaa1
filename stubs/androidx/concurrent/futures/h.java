// Stand-in for AndroidX Concurrent's AbstractResolvableFuture under a shortened name (androidx.concurrent:concurrent-futures): only the members this project calls.
package androidx.concurrent.futures;

/** A future completed once by a compare-and-set of its value; {@link #j} stands for a null result. */
public abstract class h {
    /** Stored for a null result, so that "completed with null" differs from "not completed". */
    public static final Object j = new Object();
    /** Compare-and-set helper. Futures passed to it and to d must extend this class. */
    public static final Cas i = new Cas();

    volatile Object value;

    /** Wakes threads waiting on [future] and runs its afterDone hook. */
    public static void d(Object future) {
        h resolvable = (h) future;
        synchronized (resolvable) {
            resolvable.notifyAll();
        }
        resolvable.afterDone();
    }

    protected void afterDone() {
    }

    public static final class Cas {
        Cas() {
        }

        /** Sets [future]'s value to [update] if it is still [expect]. */
        public boolean e(Object future, Object expect, Object update) {
            h resolvable = (h) future;
            synchronized (resolvable) {
                if (resolvable.value != expect) {
                    return false;
                }
                resolvable.value = update;
                return true;
            }
        }
    }
}
