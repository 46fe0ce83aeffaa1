// Stand-in for Sentry AnrProfileManager (io.sentry:sentry-android-core): type only.
package io.sentry.android.core.anr;

public class AnrProfileManager {
}
