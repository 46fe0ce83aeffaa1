// Stand-in for datatransport's CCT backend HTTP request (com.google.android.datatransport:transport-backend-cct).
package com.google.android.gms.auth.api.signin.internal;

import java.net.URL;

public final class k {
    public final URL e_2;
    public final Object f;
    public final String g_2;

    public k(URL url, Object batch, String apiKey) {
        this.e_2 = url;
        this.f = batch;
        this.g_2 = apiKey;
    }
}
