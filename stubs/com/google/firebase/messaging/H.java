// Stand-in for FCM's bound-service intent wrapper (com.google.firebase:firebase-messaging).
package com.google.firebase.messaging;

public final class H {
    public final com.google.android.gms.tasks.j b = new com.google.android.gms.tasks.j();
}
