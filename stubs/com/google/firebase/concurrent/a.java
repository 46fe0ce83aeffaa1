// Stand-in for Firebase's CustomThreadFactory settings (com.google.firebase:firebase-common): priority and StrictMode policy.
package com.google.firebase.concurrent;

import android.os.StrictMode;

public final class a {
    public final int c;
    public final StrictMode.ThreadPolicy d;

    public a(int priority, StrictMode.ThreadPolicy policy) {
        this.c = priority;
        this.d = policy;
    }
}
