// Stand-in for Firebase encoders' built JSON DataEncoder (com.google.firebase:firebase-encoders-json): holds its config.
package com.google.firebase.encoders.json;

public final class c {
    /** The encoder config (a d). */
    public final Object e;

    public c(d config) {
        this.e = config;
    }
}
