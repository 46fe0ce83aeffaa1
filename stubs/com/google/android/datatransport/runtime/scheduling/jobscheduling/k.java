// Stand-in for datatransport's Uploader (com.google.android.datatransport:transport-runtime): only the event store it holds.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class k {
    public final Object i;

    public k(Object eventStore) {
        this.i = eventStore;
    }
}
