// Stand-in for datatransport's ClientMetrics (com.google.android.datatransport:transport-runtime).
package com.google.android.datatransport.runtime.firebase.transport;

public final class a {
    /** The default (empty) instance. */
    public static final a e = new a();
}
