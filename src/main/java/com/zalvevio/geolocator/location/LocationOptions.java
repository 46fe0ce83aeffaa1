package com.zalvevio.geolocator.location;

/** What the providers ask for: accuracy, time between updates and the distance that triggers one. */
public final class LocationOptions {
    public final boolean highAccuracy;
    public final long intervalMillis;
    public final float distanceFilterMeters;

    public LocationOptions(boolean highAccuracy, long intervalMillis, float distanceFilterMeters) {
        this.highAccuracy = highAccuracy;
        this.intervalMillis = intervalMillis;
        this.distanceFilterMeters = distanceFilterMeters;
    }
}
