package ru.ok.tracer.base.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device id sent with reports: a random UUID kept in the app's preferences. */
public final class DeviceId {
    /** Guards value; callers read value, and compute it under this lock when null. */
    public static final Object LOCK = new Object();
    public static volatile String value;

    private DeviceId() {
    }

    public static String load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ru.ok.tracer", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
