// Stand-in for Sentry NdkScopeObserver (io.sentry:sentry-android-ndk): scope-sync lambdas, plain bodies (no native scope here).
package io.sentry.android.ndk;

import io.sentry.Breadcrumb;
import io.sentry.SpanContext;
import io.sentry.protocol.User;

public class NdkScopeObserver {
    public static void a(NdkScopeObserver observer, User user) {
    }

    public static void d(NdkScopeObserver observer, Breadcrumb breadcrumb) {
    }

    public static void e(NdkScopeObserver observer, SpanContext spanContext) {
    }
}
