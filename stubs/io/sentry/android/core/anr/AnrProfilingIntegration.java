// Stand-in for Sentry AnrProfilingIntegration (io.sentry:sentry-android-core): the profile-manager lambda, a plain body.
package io.sentry.android.core.anr;

public class AnrProfilingIntegration {
    public static void b(AnrProfilingIntegration integration, AnrProfileManager manager) {
    }
}
