package com.zalvevio.geolocator.errors;

/** Receives an error code: an index into unnamed.StringUtil (0 activity missing, 1 permission denied, ...). */
public interface ErrorCallback {
    void onError(int errorCode);
}
