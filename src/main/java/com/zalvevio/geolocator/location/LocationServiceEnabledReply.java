package com.zalvevio.geolocator.location;

/** A pending "are location services on" reply, answered by androidx.activity.x from the settings check. */
public final class LocationServiceEnabledReply {
    public final ResultCallback result;

    public LocationServiceEnabledReply(ResultCallback result) {
        this.result = result;
    }
}
