// Stand-in for Play services LocationSettingsResult (com.google.android.gms:play-services-location).
package com.google.android.gms.location;

public class LocationSettingsResult {
    public final LocationSettingsStates e;

    public LocationSettingsResult(LocationSettingsStates e) {
        this.e = e;
    }
}
