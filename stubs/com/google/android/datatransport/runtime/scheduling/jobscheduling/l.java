// Stand-in for datatransport's WorkInitializer (com.google.android.datatransport:transport-runtime).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class l {
    public final Object b;
    public final WorkScheduler c;

    public l(Object eventStore, WorkScheduler scheduler) {
        this.b = eventStore;
        this.c = scheduler;
    }
}
