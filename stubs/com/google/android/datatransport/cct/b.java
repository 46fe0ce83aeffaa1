// Stand-in for datatransport's CctTransportBackend (com.google.android.datatransport:transport-backend-cct): the fields the merged sender reads.
package com.google.android.datatransport.cct;

public final class b {
    /** Data encoder. */
    public final com.google.firebase.encoders.json.c a_2;
    /** Read timeout, ms. */
    public final int g_2;

    public b(com.google.firebase.encoders.json.c encoder, int readTimeoutMs) {
        this.a_2 = encoder;
        this.g_2 = readTimeoutMs;
    }
}
