package ru.ok.tracer.lite.upload;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/** Merged no-argument actions over a context: modes 1 to 4 are the fallbacks used when the store app or a link cannot be opened. */
public final class a implements Function0<Object> {
    /** Page that explains how to get the store app. */
    static final String STORE_LINK = "https://tracker.example/c/link";

    public final Context context;
    public final int mode;

    public a(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 1:
                // The qa build cannot be started: try the release store app.
                if (_COROUTINE.a.B(context, "ru.vk.store") && context instanceof android.app.Activity) {
                    _COROUTINE.a.I((android.app.Activity) context, "ru.vk.store", new a(context, 2));
                } else {
                    _COROUTINE.a.J(context, STORE_LINK, new a(context, 4));
                }
                return kotlin.Unit.INSTANCE;
            case 2:
            case 3:
                // The store app cannot be started, or nothing handles its deep link: show where to get it.
                _COROUTINE.a.J(context, STORE_LINK, new a(context, 4));
                return kotlin.Unit.INSTANCE;
            case 4:
                // Nothing can open the page either; the caller reports this as an error reply.
                throw new IllegalStateException("No application can open " + STORE_LINK);
            default:
                throw new IllegalArgumentException("Unknown mode " + mode);
        }
    }
}
