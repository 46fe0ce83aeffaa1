// Stand-in for the Flutter firebase_core plugin (io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry): no other Firebase plugins are registered.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.j;
import com.google.firebase.g;

import java.util.HashMap;

public class FlutterFirebasePluginRegistry {
    /** Collects the registered plugins' constants for the app: none. */
    public static void b(g app, j taskSource) {
        taskSource.b(new HashMap<String, Object>());
    }
}
