package ru.ok.tracer.base.drop;

import java.util.List;

/** Drop-store state: these records are being sent (their file is moved aside). */
public final class e extends android.support.v4.media.session.a {
    public final List<DropRecord> b;

    public e(List<DropRecord> items) {
        this.b = items;
    }
}
