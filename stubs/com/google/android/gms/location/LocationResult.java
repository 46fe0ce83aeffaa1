// Stand-in for Play services LocationResult (com.google.android.gms:play-services-location).
package com.google.android.gms.location;

import android.location.Location;

/**
 * Keeps one location only; the Play services class keeps a list and gives its last entry.
 */
public final class LocationResult {
    private final Location last;

    public LocationResult(Location last) {
        this.last = last;
    }

    public Location getLastLocation() {
        return last;
    }
}
