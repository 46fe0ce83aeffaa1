package ru.ok.tracer.lite.crash.report;

/** Recent log lines sent with a report; lines is also the lock that guards it. */
public final class LogQueue {
    public final java.util.ArrayDeque<Object> lines = new java.util.ArrayDeque<>();
}
