// Stand-in for Firebase components' OptionalProvider (com.google.firebase:firebase-components): the fields the merged runnable swaps.
package com.google.firebase.components;

public final class o {
    /** Marks "not yet provided". */
    public static final Object d = new Object();
    /** Pending handler. */
    public Handler a;
    /** The provided delegate, or d. */
    public Object b = d;

    /** Told of the delegate once it is provided. */
    public interface Handler {
        void handle(com.google.firebase.inject.a delegate);
    }

    public o(Handler handler) {
        this.a = handler;
    }
}
