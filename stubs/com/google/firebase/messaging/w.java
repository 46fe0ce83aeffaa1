// Stand-in for Firebase (com.google.firebase): the machine-merged class w; only the members this project calls.
package com.google.firebase.messaging;

/**
 * Merged: (int, boolean) is datatransport's client-metrics builder (x.kt); the five-argument form
 * holds the parts of the metrics batch request (prefs store, context, stats host, app version).
 */
public final class w {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e_2;
    public Object f;
    public java.util.List<Object> g;
    public Object h;

    public w(int kind, boolean flag) {
    }

    public w(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
