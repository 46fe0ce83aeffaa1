// Stand-in for a Firebase heartbeat-info lambda class (com.google.firebase:firebase-common): a kind-tagged marker object.
package com.google.firebase.heartbeatinfo;

public final class e {
    public final int kind;

    public e(int kind) {
        this.kind = kind;
    }
}
