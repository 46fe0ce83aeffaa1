package com.zalvevio.geolocator.location;

/** A one-time reply (as a Flutter method result): success with a value, or error with code and message. */
public interface ResultCallback {
    void success(Object result);

    void error(String code, String message, Object details);
}
