// Stand-in for datatransport's CCT backend HTTP response (com.google.android.datatransport:transport-backend-cct).
package com.google.android.gms.internal.auth;

import java.net.URL;

public final class E {
    public final int a;
    public final URL b;
    public final long c;

    public E(int code, URL redirectUrl, long nextRequestMillis) {
        this.a = code;
        this.b = redirectUrl;
        this.c = nextRequestMillis;
    }
}
