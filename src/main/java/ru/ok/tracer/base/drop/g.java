package ru.ok.tracer.base.drop;

/** A drop record: how many events of one kind were dropped, and why. */
public final class g {
    public final String a_2;
    public final String b;
    public final int c;

    public g(String event, String reason, int count) {
        this.a_2 = event;
        this.b = reason;
        this.c = count;
    }
}
