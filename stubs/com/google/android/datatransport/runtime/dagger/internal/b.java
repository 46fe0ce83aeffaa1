// Stand-in for datatransport's dagger Provider (com.google.android.datatransport:transport-runtime).
package com.google.android.datatransport.runtime.dagger.internal;

public interface b {
    Object get();
}
