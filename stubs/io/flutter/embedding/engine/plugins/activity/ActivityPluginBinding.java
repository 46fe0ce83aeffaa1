// Stand-in for the Flutter engine (io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding): the attached activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {
    Activity getActivity();

    /** The engine hands the activity's results to each listener added here. */
    default void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
    }

    default void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
    }

    /** The engine hands the activity's permission answers to each listener added here. */
    default void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener) {
    }

    default void removeRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener) {
    }
}
