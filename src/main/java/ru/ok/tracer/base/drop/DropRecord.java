package ru.ok.tracer.base.drop;

/** A drop record: how many events of one kind were dropped, and why. */
public final class DropRecord {
    public final String event;
    public final String reason;
    public final int count;

    public DropRecord(String event, String reason, int count) {
        this.event = event;
        this.reason = reason;
        this.count = count;
    }
}
