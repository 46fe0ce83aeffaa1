package com.zalvevio.geolocator.location;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Merged datatransport step under a geolocator name (kind 4, androidx.activity.x kind 7): reads the
 * log_event_dropped rows (log_source, reason, events_dropped_count), groups them by log source into
 * map (source -> list of {reason, count}), puts the groups and the time window into the metrics
 * builder and returns the client metrics.
 */
public final class b implements Function1<Object, Object> {
    private final com.google.android.datatransport.runtime.scheduling.persistence.h store;
    private final HashMap<Object, Object> map;
    private final com.google.firebase.messaging.w builder;
    private final int kind;

    public b(com.google.android.datatransport.runtime.scheduling.persistence.h store, HashMap<Object, Object> map,
            com.google.firebase.messaging.w builder, int kind) {
        this.store = store;
        this.map = map;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object value) {
        Cursor cursor = (Cursor) value;
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            long[] dropped = {cursor.getInt(1), cursor.getLong(2)};
            ((List<long[]>) map.computeIfAbsent(logSource, k -> new ArrayList<long[]>())).add(dropped);
        }
        List<Object> sources = builder.g;
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            sources.add(new Object[] {entry.getKey(), entry.getValue()});
        }
        // Window: up to the store's clock now.
        builder.f = store.e.d();
        // The ClientMetrics stand-in holds no data; the groups stay in the builder.
        return new com.google.android.datatransport.runtime.firebase.transport.a();
    }
}
