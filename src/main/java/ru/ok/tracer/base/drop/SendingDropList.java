package ru.ok.tracer.base.drop;

import java.util.List;

/** Drop-store state: these records are being sent (their file is moved aside). */
public final class SendingDropList extends android.support.v4.media.session.a {
    public final List<DropRecord> items;

    public SendingDropList(List<DropRecord> items) {
        this.items = items;
    }
}
