// Stand-in for the Flutter engine (io.flutter.embedding.android.KeyboardManager): the key-event callback type.
package io.flutter.embedding.android;

public class KeyboardManager {
    public interface Responder {
        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean canHandleEvent);
        }
    }
}
