/*
 * Extends the platform provider so that, once permission is granted, start asks the fused client
 * for the last known location and then runs a settings check before passing updates to a
 * FusedLocationUpdates object. One LocationRequest, built from the options' accuracy flag,
 * interval and distance filter, drives both that check and the updates, and
 * isLocationServiceEnabled builds the same request for its own check. stop drops the updates
 * object, if there is one, before the platform provider's stop runs.
 */
package com.zalvevio.geolocator.location;

import android.content.Context;

import androidx.activity.x;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.zalvevio.geolocator.LastKnownPositionRequest;

/**
 * Positions from Play services' fused provider: the last known one, then updates once the location
 * settings check passes. Status and permissions work as on the platform provider.
 */
public class PlayServicesLocationProvider extends PlatformLocationProvider {
    private final FusedLocationProviderClient client;
    private final SettingsClient settings;
    private FusedLocationUpdates updates;

    public PlayServicesLocationProvider(Context context, LocationOptions options) {
        super(context, options);
        this.client = LocationServices.getFusedLocationProviderClient(context);
        this.settings = LocationServices.getSettingsClient(context);
    }

    /**
     * High accuracy maps to PRIORITY_HIGH_ACCURACY and anything else to balanced power; e.g.
     * intervalMillis 5000 and distanceFilterMeters 10 give a 5 s desired interval and a 10 m
     * smallest displacement.
     */
    private LocationRequest request() {
        return LocationRequest.create()
                .setPriority(options.highAccuracy ? LocationRequest.PRIORITY_HIGH_ACCURACY
                        : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(options.intervalMillis)
                .setSmallestDisplacement(options.distanceFilterMeters);
    }

    private LocationSettingsRequest settingsRequest(LocationRequest request) {
        return new LocationSettingsRequest.Builder().addLocationRequest(request).build();
    }

    @Override
    protected void start() {
        // Without permission, start reports code 1 and returns before any client call, so the
        // updates field keeps its earlier value.
        if (!hasPermission(context)) {
            report(1);
            return;
        }
        LastKnownPositionRequest lastKnown = new LastKnownPositionRequest(positionCallback, errorCallback);
        client.getLastLocation().addOnSuccessListener(new x(1, lastKnown)).addOnFailureListener(new x(1, lastKnown));
        // The same request object goes to the updates and the settings check, so the check covers
        // the settings the updates will use.
        LocationRequest request = request();
        updates = new FusedLocationUpdates(client, request, positionCallback);
        settings.checkLocationSettings(settingsRequest(request))
                .addOnSuccessListener(new x(3, updates))
                .addOnFailureListener(exception -> report(3));
    }

    /** Answers from Play services' settings check (androidx.activity.x kind 2). */
    @Override
    public void isLocationServiceEnabled(ResultCallback result) {
        settings.checkLocationSettings(settingsRequest(request())).addOnCompleteListener(new x(2, new LocationServiceEnabledReply(result)));
    }

    @Override
    public void stop() {
        // Clearing the field after stopping makes a repeated stop skip the updates and only call
        // the platform provider's stop.
        if (updates != null) {
            updates.stop();
            updates = null;
        }
        super.stop();
    }
}
