// Stand-in for Sentry SafeReplayRecorderCallbacks (io.sentry:sentry_flutter plugin): type only.
package io.sentry.flutter;

public class SafeReplayRecorderCallbacks {
}
