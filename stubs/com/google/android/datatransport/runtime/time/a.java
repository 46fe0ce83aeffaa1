// Stand-in for datatransport's Clock (com.google.android.datatransport:transport-runtime).
package com.google.android.datatransport.runtime.time;

public interface a {
    long d();
}
