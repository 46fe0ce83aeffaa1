/*
 * Serves positions from the platform LocationManager and handles the permission flow around them.
 * setListeners stores the two callbacks and starts at once: the last known position is reported
 * first, then the listener receives updates on the main looper, while failures go to the error
 * callback as codes. requestPermissions parks its callbacks in pendingResult and
 * pendingNoPermission until the host routes the system's answer to handlePermissionResult. A
 * receiver for provider changes is kept separately and is torn down by stop together with the
 * updates.
 */
package com.zalvevio.geolocator.location;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.zalvevio.geolocator.Callback;
import com.zalvevio.geolocator.errors.ErrorCallback;

/** Positions from android.location.LocationManager (GPS or network provider). */
public class PlatformLocationProvider implements LocationProvider {
    /** The request code of the permission request; the host hands the answer back through handlePermissionResult. */
    public static final int PERMISSION_REQUEST_CODE = 0x6C6F;

    protected final Context context;
    protected final LocationOptions options;
    protected Callback positionCallback;
    protected Callback errorCallback;
    private final LocationManager manager;
    private BroadcastReceiver statusReceiver;
    private ResultCallback pendingResult;
    private ErrorCallback pendingNoPermission;

    /**
     * One listener instance is registered and later removed in stop, so it must stay the same
     * object.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (positionCallback != null) {
                positionCallback.onResult(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Code 3 is sent only when the overall location check says off, not merely because
            // this one provider was switched off.
            if (!LocationProvider.isLocationEnabled(context)) {
                report(3);
            }
        }
    };

    public PlatformLocationProvider(Context context, LocationOptions options) {
        this.context = context;
        // Without options it asks for high accuracy, updates every 5000 ms and no minimum
        // distance.
        this.options = options != null ? options : new LocationOptions(true, 5000, 0);
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    protected static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Sends an error code (unnamed.StringUtil index) to the service-error callback. */
    protected void report(int code) {
        if (errorCallback != null) {
            errorCallback.onResult(code);
        }
    }

    /** Starts no activity for a result: the permission answer comes through handlePermissionResult. */
    @Override
    public boolean handleActivityResult(int requestCode, int statusCode) {
        return false;
    }

    /** The answer to requestPermissions: a grant of either permission answers success(true), a refusal 1. */
    public boolean handlePermissionResult(int requestCode, int[] grantResults) {
        // Returns false for other request codes or when nothing is waiting, so the host goes on to
        // offer the answer to the next provider.
        if (requestCode != PERMISSION_REQUEST_CODE || pendingResult == null) {
            return false;
        }
        ResultCallback result = pendingResult;
        ErrorCallback noPermission = pendingNoPermission;
        // The pending callbacks are cleared before answering, so a repeated answer to the same
        // request falls through to false.
        pendingResult = null;
        pendingNoPermission = null;
        boolean granted = false;
        // A grant of either permission counts; an empty grantResults array counts as a refusal and
        // yields code 1.
        for (int grant : grantResults) {
            granted |= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.success(true);
        } else if (noPermission != null) {
            noPermission.onError(1);
        }
        // Returns true even after a refusal, since the answer was consumed here.
        return true;
    }

    @Override
    public void setListeners(Callback positionChangedCallback, Callback locationServiceErrorCallback) {
        positionCallback = positionChangedCallback;
        errorCallback = locationServiceErrorCallback;
        start();
    }

    /** Reports the last known position, then follows updates; missing permission or services give 1 or 3. */
    protected void start() {
        if (!hasPermission(context)) {
            report(1);
            return;
        }
        // Example: highAccuracy false with network off but GPS on first picks network, then falls
        // back to GPS; with both off, code 3 is reported and no updates start.
        String provider = options.highAccuracy && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!manager.isProviderEnabled(provider)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        if (!manager.isProviderEnabled(provider)) {
            report(3);
            return;
        }
        Location last = manager.getLastKnownLocation(provider);
        if (last != null && positionCallback != null) {
            positionCallback.onResult(last);
        }
        manager.requestLocationUpdates(provider, options.intervalMillis, options.distanceFilterMeters, listener,
                Looper.getMainLooper());
    }

    @Override
    public void setStatusCallback(final StatusCallback statusCallback) {
        // The old receiver is dropped first so at most one is registered; passing null just leaves
        // status reporting off.
        unregisterStatus();
        if (statusCallback == null) {
            return;
        }
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                statusCallback.onStatusChanged(LocationProvider.isLocationEnabled(context));
            }
        };
        context.registerReceiver(statusReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        // The current state is reported once right away, not only on the next broadcast.
        statusCallback.onStatusChanged(LocationProvider.isLocationEnabled(context));
    }

    private void unregisterStatus() {
        if (statusReceiver != null) {
            context.unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    /** Granted already: success(true) at once. Otherwise asks, and answers when the permission answer comes back. */
    @Override
    public void requestPermissions(Activity activity, ResultCallback resultCallback, ErrorCallback noPermissionCallback) {
        // Code 0 when there is no activity to ask from.
        if (activity == null) {
            noPermissionCallback.onError(0);
            return;
        }
        // Checked against the activity's context; either permission already granted answers
        // without prompting.
        if (hasPermission(activity)) {
            resultCallback.success(true);
            return;
        }
        pendingResult = resultCallback;
        pendingNoPermission = noPermissionCallback;
        activity.requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    /** Answers whether the GPS or network provider is on. */
    public void isLocationServiceEnabled(ResultCallback result) {
        result.success(LocationProvider.isLocationEnabled(context));
    }

    @Override
    public void stop() {
        // The stored callbacks are kept here; only the updates and the status receiver are
        // removed.
        manager.removeUpdates(listener);
        unregisterStatus();
    }
}
