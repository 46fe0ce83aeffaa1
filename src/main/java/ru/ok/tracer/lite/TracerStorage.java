package ru.ok.tracer.lite;

import android.content.Context;

import com.google.android.play.core.splitinstall.t;

/** Tracer's on-disk stores, opened lazily: the drop store (ru.ok.tracer.base.drop.DropStore). */
public final class TracerStorage {
    public final kotlin.h dropStore;

    public TracerStorage(Context context) {
        this.dropStore = t.r(() -> new ru.ok.tracer.base.drop.DropStore(context));
    }
}
