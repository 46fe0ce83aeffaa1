package ru.ok.tracer.lite;

import android.content.Context;

/** Tracer-lite state shared by its features: context, settings, tags, library info and stores. */
public final class TracerState {
    public final Context context;
    public final TracerConfig config;
    public final TagStore tagStore = new TagStore();
    public final kotlin.Lazy<LibraryInfo> libraryInfo;
    public final TracerStorage storage;
    /** Latched once a() has answered null: the tracer then stays disabled. */
    public volatile boolean disabled;
    private final boolean enabled;

    public TracerState(Context context, TracerConfig config, boolean enabled) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.enabled = enabled;
        this.storage = new TracerStorage(this.context);
        this.libraryInfo = kotlin.LazyKt.lazy(() -> new LibraryInfo("ru.rustore.sdk.pay", "1.1.6", null, null));
    }

    /** The settings while the tracer is enabled, else null. */
    public Object a() {
        return enabled ? config : null;
    }
}
