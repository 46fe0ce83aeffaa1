// Stand-in for the Flutter engine (io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding): the attached activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
