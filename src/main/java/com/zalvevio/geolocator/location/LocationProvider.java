/*
 * Defines the contract a location source fulfils: taking activity results, reporting position
 * changes and service errors through callbacks, asking for permissions and stopping, plus a static
 * check of whether location is switched on.
 */
package com.zalvevio.geolocator.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.zalvevio.geolocator.Callback;
import com.zalvevio.geolocator.errors.ErrorCallback;

public interface LocationProvider {

    static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider on is enough, so the result is false only when both the GPS and network
        // providers are off.
        return isNetworkProviderEnabled || isGpsProviderEnabled;

    }

    boolean handleActivityResult(int requestCode, int statusCode);

    void setListeners(Callback positionChangedCallback, Callback locationServiceErrorCallback);

    void setStatusCallback(StatusCallback statusCallback);

    void requestPermissions(Activity activity, ResultCallback resultCallback, ErrorCallback noPermissionCallback);

    void stop();
}
