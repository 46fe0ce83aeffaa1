package ru.ok.tracer.lite.crash.report;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.ok.tracer.lite.TracerConfig;
import ru.ok.tracer.lite.TracerState;
import ru.ok.tracer.lite.upload.UploadHelper;

/** Tracer-lite crash reports: report(reporter, error) uploads a non-fatal in the background. */
public final class CrashReporter {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tracer-crash-report");
        thread.setDaemon(true);
        return thread;
    });

    public final TracerState tracer;
    public final Context context;
    public final LogQueue logQueue = new LogQueue();
    public final FeatureLimit featureLimit = new FeatureLimit();
    public final CrashUploader uploader;
    /** Set once a report found the tracer disabled. */
    public volatile boolean disabled;

    public CrashReporter(Context context) {
        this.tracer = new TracerState(context, new TracerConfig(TracerConfig.DEFAULT_API_URL, null), true);
        this.context = this.tracer.context;
        this.uploader = new CrashUploader(this.tracer, new UploadHelper(this.context, 0),
                new com.google.android.play.core.splitinstall.i(0, null));
    }

    /** Reports a non-fatal error; the upload (androidx.activity.d's else branch) runs on a background thread. */
    public static void report(CrashReporter reporter, Throwable error) {
        if (reporter == null || error == null || reporter.disabled) {
            return;
        }
        EXECUTOR.execute(new androidx.activity.d(-1, reporter, error));
    }
}
