// Stand-in for Sentry BufferCaptureStrategy (io.sentry:sentry-android-replay): its lambdas.
package io.sentry.android.replay.capture;

import io.sentry.IScope;

import java.io.File;

public class BufferCaptureStrategy {
    /** Deletes a replay segment file. */
    public static void b(File file, BufferCaptureStrategy strategy) {
        file.delete();
    }

    public static void c(BufferCaptureStrategy strategy, IScope scope) {
    }
}
