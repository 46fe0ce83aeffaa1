package com.zalvevio.geolocator.location;

/** A pending "are location services on" reply, answered by androidx.activity.x from the settings check. */
public final class a {
    public final ResultCallback a;

    public a(ResultCallback a) {
        this.a = a;
    }
}
