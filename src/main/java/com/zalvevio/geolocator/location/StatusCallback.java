package com.zalvevio.geolocator.location;

/** Told whether location services are on, at once and whenever the providers change. */
public interface StatusCallback {
    void onStatusChanged(boolean locationServicesEnabled);
}
