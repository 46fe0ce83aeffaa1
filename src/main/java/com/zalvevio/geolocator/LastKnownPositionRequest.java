package com.zalvevio.geolocator;

import android.location.Location;

import com.zalvevio.geolocator.errors.ErrorCallback;

/** A last-known-position request: androidx.activity.x reports the task's success (onLocation) or failure (onError) here. */
public final class LastKnownPositionRequest implements ErrorCallback {
    private final Callback positionCallback;
    private final Callback errorCallback;

    public LastKnownPositionRequest(Callback positionCallback, Callback errorCallback) {
        this.positionCallback = positionCallback;
        this.errorCallback = errorCallback;
    }

    /** A known position goes to the position callback; none (null) is not reported. */
    public void onLocation(Location location) {
        if (location != null && positionCallback != null) {
            positionCallback.onResult(location);
        }
    }

    @Override
    public void onError(int errorCode) {
        if (errorCallback != null) {
            errorCallback.onResult(errorCode);
        }
    }
}
