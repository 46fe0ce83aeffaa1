package ru.ok.tracer.lite.crash.report;

import java.util.ArrayDeque;

/** Limits non-fatal uploads to MAX_REPORTS within WINDOW_MS. */
public final class ReportLimiter {
    static final int MAX_REPORTS = 10;
    static final long WINDOW_MS = 60_000L;

    private final ArrayDeque<Long> times = new ArrayDeque<>();

    /** True when the feature is limited now; otherwise counts this report and answers false. */
    public synchronized boolean c() {
        long now = System.currentTimeMillis();
        while (!times.isEmpty() && now - times.peekFirst() >= WINDOW_MS) {
            times.pollFirst();
        }
        if (times.size() >= MAX_REPORTS) {
            return true;
        }
        times.addLast(now);
        return false;
    }
}
