// Stand-in for Sentry SentryFrameMetricsCollector (io.sentry:sentry-android-core): the logger lambda, a plain body.
package io.sentry.android.core.internal.util;

import io.sentry.ILogger;

public class SentryFrameMetricsCollector {
    public static void a(SentryFrameMetricsCollector collector, ILogger logger) {
    }
}
