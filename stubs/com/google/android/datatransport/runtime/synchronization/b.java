// Stand-in for datatransport's SynchronizationGuard.CriticalSection (com.google.android.datatransport:transport-runtime).
package com.google.android.datatransport.runtime.synchronization;

public interface b {
    Object c();
}
