package ru.cydatia.sdk;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's shared state. Java fields so that callers may test context for null (Cybertonica) or use
 * it as set (InitTask, which runs only after start checked it).
 */
public final class SdkCore {
    public static final SdkCore instance = new SdkCore();

    public volatile Context context;
    public volatile boolean started;
    public volatile boolean paused;
    public volatile boolean initialized;
    public volatile CybertonicaListener listener;
    /** The CybertonicaHandlerThread's handler: INIT, sends and captcha tasks run there. */
    public volatile Handler workerHandler;
    /** Main-thread handler: listener calls go through it. */
    public volatile Handler mainHandler;
    public volatile DataStore dataStore;
    public volatile Map<Cybertonica.Type, Collector> collectors = new HashMap<>();
    public volatile String latestEncryptedAlerts;
    /** The periodic send (InitTask SEND): INIT schedules it, and each run schedules the next. */
    public final Runnable task = new InitTask(this, 1);

    /** 0 = created, 2 = initialised and sending (set by INIT). */
    private volatile int state;

    private SdkCore() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Runs the task on the worker thread; false when the SDK has no worker (not started). */
    public boolean post(Runnable runnable) {
        Handler handler = workerHandler;
        return handler != null && handler.post(runnable);
    }

    /** Sends now on the worker: kind 2 the fingerprint, kind 1 the tracking data. */
    public void forceSend(final int kind) {
        post(() -> DataSender.INSTANCE.send(this, kind == 2));
    }

    /** The periodic run: sends what is due, then schedules the next run. */
    public void sendData() {
        DataSender.INSTANCE.periodic(this);
    }
}
