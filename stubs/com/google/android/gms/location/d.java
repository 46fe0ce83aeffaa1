// Stand-in for Play services LocationSettingsResponse (com.google.android.gms:play-services-location).
package com.google.android.gms.location;

public class d {
    public final LocationSettingsResult a;

    public d(LocationSettingsResult a) {
        this.a = a;
    }
}
