// Stand-in for Firebase's DelegatingScheduledFuture (com.google.firebase:firebase-common): a resolvable future that can also fail.
package com.google.firebase.concurrent;

public class h extends androidx.concurrent.futures.h {
    /** What the future holds when it failed. */
    public static final class Failure {
        public final Throwable error;

        Failure(Throwable error) {
            this.error = error;
        }
    }

    /** Completes with error; false when already complete. */
    public boolean setException(Throwable error) {
        if (i.e(this, null, new Failure(error))) {
            d(this);
            return true;
        }
        return false;
    }
}
