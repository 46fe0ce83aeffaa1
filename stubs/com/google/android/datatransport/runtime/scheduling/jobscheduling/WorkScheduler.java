// Stand-in for datatransport's WorkScheduler (com.google.android.datatransport:transport-runtime).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.i;

public interface WorkScheduler {
    void a(i transportContext, int attemptNumber, boolean force);
}
