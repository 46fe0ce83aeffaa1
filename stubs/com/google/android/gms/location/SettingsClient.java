// Stand-in for Play services SettingsClient (com.google.android.gms:play-services-location): the check fails, Play services being absent.
package com.google.android.gms.location;

import com.google.android.gms.tasks.i;

public class SettingsClient {
    public i checkLocationSettings(LocationSettingsRequest request) {
        return i.failed(new IllegalStateException("Google Play services are not available"));
    }
}
