// Stand-in for FCM's wakeful-intent helper (com.google.firebase:firebase-messaging).
package com.google.firebase.messaging;

import android.content.Intent;

public final class F {
    private F() {
    }

    /** Completes a wakeful intent; nothing to release here. */
    public static void b(Intent intent) {
    }
}
