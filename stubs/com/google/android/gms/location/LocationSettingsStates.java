// Stand-in for Play services LocationSettingsStates (com.google.android.gms:play-services-location).
package com.google.android.gms.location;

public class LocationSettingsStates {
    /** GPS present. */
    public final boolean d;
    /** Network location present. */
    public final boolean e;

    public LocationSettingsStates(boolean d, boolean e) {
        this.d = d;
        this.e = e;
    }
}
