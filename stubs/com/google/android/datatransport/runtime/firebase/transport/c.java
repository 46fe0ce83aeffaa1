// Stand-in for datatransport's LogEventDropped.Reason (com.google.android.datatransport:transport-runtime).
package com.google.android.datatransport.runtime.firebase.transport;

public enum c {
    /**
     * Only one reason here; the library's enum also has others, such as CACHE_FULL.
     */
    MESSAGE_TOO_OLD(1);

    public final int number;

    c(int number) {
        this.number = number;
    }
}
