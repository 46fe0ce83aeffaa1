/*
 * Wraps a fused location client so that its batched results reach one Callback as single
 * positions. The constructor builds one LocationCallback that lives as long as the object.
 * requestUpdates registers it, and stop removes that same instance.
 */
package com.zalvevio.geolocator.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.zalvevio.geolocator.Callback;

/** Fused position updates: requestUpdates(request) starts them (androidx.activity.x kind 3, once the settings check passed). */
public final class FusedLocationUpdates {
    public final LocationRequest request;
    private final FusedLocationProviderClient client;
    private final LocationCallback callback;

    public FusedLocationUpdates(FusedLocationProviderClient client, LocationRequest request, final Callback positionCallback) {
        this.client = client;
        this.request = request;
        // Only the newest position of each batch is forwarded, and a batch with none is skipped.
        this.callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                Location location = result.getLastLocation();
                if (location != null && positionCallback != null) {
                    positionCallback.onResult(location);
                }
            }
        };
    }

    /**
     * Uses the request passed in, not the request field, and results are delivered on the main
     * looper.
     */
    public void requestUpdates(LocationRequest request) {
        client.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    public void stop() {
        client.removeLocationUpdates(callback);
    }
}
