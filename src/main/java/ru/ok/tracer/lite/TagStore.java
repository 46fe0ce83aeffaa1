package ru.ok.tracer.lite;

import java.util.concurrent.ConcurrentHashMap;

/** Tags sent with every report as "key=value". */
public final class TagStore {
    public final ConcurrentHashMap<String, String> e = new ConcurrentHashMap<>();
}
