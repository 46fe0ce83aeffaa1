// Stand-in for Firebase components' OptionalProvider (com.google.firebase:firebase-components): the fields the merged runnable swaps.
package com.google.firebase.components;

public final class o {
    /** Marks "not yet provided". */
    public static final Object d = new Object();
    /** Pending handler. */
    public Object a;
    /** The provided delegate, or d. */
    public Object b = d;

    public o(Object handler) {
        this.a = handler;
    }
}
