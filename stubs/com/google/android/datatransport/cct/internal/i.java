// Stand-in for datatransport's BatchedLogRequest (com.google.android.datatransport:transport-backend-cct).
package com.google.android.datatransport.cct.internal;

public class i {
}
