package com.android.billingclient.api;

import ru.rustore.sdk.metrics.internal.ContextHolder;
import ru.rustore.sdk.metrics.internal.MetricsDispatcher;
import ru.rustore.sdk.metrics.internal.MetricsModule;
import ru.rustore.sdk.metrics.internal.MetricsSession;
import ru.rustore.sdk.metrics.internal.MetricsStorage;

/**
 * Own merged holder under a library name. For metrics: the pipeline (c), the event store (d), the
 * context (e), the session (f) and the dispatcher (g), with b set once the pipeline has started
 * (j kind 3). For the image loader: the view reference (d), the image (e) and the fallback (f).
 */
public final class k {
    public boolean b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public k(MetricsModule pipeline, MetricsStorage events, ContextHolder context, MetricsSession session,
            MetricsDispatcher dispatcher) {
        this.c = pipeline;
        this.d = events;
        this.e = context;
        this.f = session;
        this.g = dispatcher;
    }

    public k(Object viewRef, Object image, Object fallback) {
        this.c = null;
        this.d = viewRef;
        this.e = image;
        this.f = fallback;
        this.g = null;
    }
}
