// Stand-in for Play services FusedLocationProviderClient (com.google.android.gms:play-services-location): Play services are absent here, so tasks fail and no updates come.
package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.tasks.i;

public class FusedLocationProviderClient {
    public i getLastLocation() {
        return i.failed(new IllegalStateException("Google Play services are not available"));
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    }

    public void removeLocationUpdates(LocationCallback callback) {
    }
}
