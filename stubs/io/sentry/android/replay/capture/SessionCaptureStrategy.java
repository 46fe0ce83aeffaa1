// Stand-in for Sentry SessionCaptureStrategy (io.sentry:sentry-android-replay): the scope lambda, a plain body.
package io.sentry.android.replay.capture;

import io.sentry.IScope;

public class SessionCaptureStrategy {
    public static void d(SessionCaptureStrategy strategy, IScope scope) {
    }
}
