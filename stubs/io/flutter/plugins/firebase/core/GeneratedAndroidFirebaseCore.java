// Stand-in for the Flutter firebase_core plugin (io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore): the result callbacks.
package io.flutter.plugins.firebase.core;

public class GeneratedAndroidFirebaseCore {
    public interface Result<T> {
        void success(T result);

        void error(Throwable error);
    }

    public interface VoidResult {
        void success();

        void error(Throwable error);
    }
}
