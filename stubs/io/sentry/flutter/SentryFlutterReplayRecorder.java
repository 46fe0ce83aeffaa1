// Stand-in for Sentry SentryFlutterReplayRecorder (io.sentry:sentry_flutter plugin): its lambdas, plain bodies.
package io.sentry.flutter;

import io.sentry.IScope;
import io.sentry.android.replay.ScreenshotRecorderConfig;

public class SentryFlutterReplayRecorder {
    public static void a(Object replayIdRef, IScope scope) {
    }

    public static void e(SentryFlutterReplayRecorder recorder, ScreenshotRecorderConfig config) {
    }
}
