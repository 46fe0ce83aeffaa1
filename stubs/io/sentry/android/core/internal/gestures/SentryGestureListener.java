// Stand-in for Sentry SentryGestureListener (io.sentry:sentry-android-core): the scope lambda, a plain body.
package io.sentry.android.core.internal.gestures;

import io.sentry.IScope;

public class SentryGestureListener {
    public static void c(SentryGestureListener listener, IScope scope) {
    }
}
