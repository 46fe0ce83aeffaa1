// Stand-in for the Flutter firebase_core plugin (io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin): task-to-result helpers.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.i;
import com.google.android.gms.tasks.j;

public class FlutterFirebaseCorePlugin {
    /** Completes the pending "delete app" task for the named app (nothing to delete here). */
    public static void m(j taskSource, String appName) {
        taskSource.b(null);
    }

    /** Hands a finished void task to the result. */
    public static void h(GeneratedAndroidFirebaseCore.VoidResult result, i task) {
        if (result == null) {
            return;
        }
        if (task.i()) {
            result.success();
        } else {
            result.error(new IllegalStateException("Firebase task failed"));
        }
    }

    /** Hands a finished task's value to the result. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void o(GeneratedAndroidFirebaseCore.Result result, i task) {
        if (result == null) {
            return;
        }
        if (task.i()) {
            result.success(task.f());
        } else {
            result.error(new IllegalStateException("Firebase task failed"));
        }
    }
}
