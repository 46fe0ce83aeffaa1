// Stand-in for Play services SettingsClient (com.google.android.gms:play-services-location): the check fails, Play services being absent, unless a test sets the device's settings states.
package com.google.android.gms.location;

import com.google.android.gms.tasks.i;

public class SettingsClient {
    /** Test hook: the settings states the check answers with; null = the check fails. */
    public static volatile LocationSettingsStates states;

    public i checkLocationSettings(LocationSettingsRequest request) {
        LocationSettingsStates current = states;
        if (current == null) {
            return i.failed(new IllegalStateException("Google Play services are not available"));
        }
        return i.forResult(new d(new LocationSettingsResult(current)));
    }
}
