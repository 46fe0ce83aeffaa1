// Stand-in for datatransport's TransportContext (com.google.android.datatransport:transport-runtime).
package com.google.android.datatransport.runtime;

public class i {
}
