package ru.ok.tracer.lite.crash.report;

/** Recent log lines sent with a report; e_2 is also the lock that guards it. */
public final class LogQueue {
    public final java.util.ArrayDeque<Object> e_2 = new java.util.ArrayDeque<>();
}
