// Stand-in for Sentry ReplayExecutorService (io.sentry:sentry-android-replay): the guarded-task lambda.
package io.sentry.android.replay.util;

public class ReplayExecutorService {
    /** Runs the task; a failure is dropped. */
    public static void a(Runnable task, ReplayExecutorService service) {
        try {
            task.run();
        } catch (Throwable ignored) {
        }
    }
}
