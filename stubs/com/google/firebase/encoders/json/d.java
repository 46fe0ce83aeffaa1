// Stand-in for Firebase encoders' JSON encoder config (com.google.firebase:firebase-encoders-json).
package com.google.firebase.encoders.json;

import java.util.Map;

public final class d {
    public final Map<Class<?>, Object> a;
    public final Map<Class<?>, Object> b;
    public final Object c;
    public final boolean d;

    public d(Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders, Object fallback, boolean ignoreNulls) {
        this.a = objectEncoders;
        this.b = valueEncoders;
        this.c = fallback;
        this.d = ignoreNulls;
    }
}
