package ru.ok.tracer.lite;

import android.content.Context;

/** Tracer-lite state shared by its features: context, settings, tags, library info and stores. */
public final class TracerState {
    public final Context d;
    public final TracerConfig b;
    public final TagStore g = new TagStore();
    public final kotlin.Lazy<LibraryInfo> f;
    public final TracerStorage h_2;
    /** Latched once a() has answered null: the tracer then stays disabled. */
    public volatile boolean c_2;
    private final boolean enabled;

    public TracerState(Context context, TracerConfig config, boolean enabled) {
        this.d = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.b = config;
        this.enabled = enabled;
        this.h_2 = new TracerStorage(this.d);
        this.f = kotlin.LazyKt.lazy(() -> new LibraryInfo("ru.rustore.sdk.pay", "1.1.6", null, null));
    }

    /** The settings while the tracer is enabled, else null. */
    public Object a() {
        return enabled ? b : null;
    }
}
