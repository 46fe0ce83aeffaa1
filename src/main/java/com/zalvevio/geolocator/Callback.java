package com.zalvevio.geolocator;

/** Receives a provider's positions (android.location.Location) or its service errors (Integer code, see unnamed.StringUtil). */
public interface Callback {
    void onResult(Object value);
}
