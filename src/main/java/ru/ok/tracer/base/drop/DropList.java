/*
 * Carries a list of DropRecord items, keeping the given list reference without copying it.
 */
package ru.ok.tracer.base.drop;

import java.util.List;

public final class DropList extends android.support.v4.media.session.a {
    public final List<DropRecord> items;

    public DropList(List<DropRecord> items) {
        this.items = items;
    }
}
