// Stand-in for Sentry ScreenshotRecorderConfig (io.sentry:sentry-android-replay): type only.
package io.sentry.android.replay;

public class ScreenshotRecorderConfig {
}
