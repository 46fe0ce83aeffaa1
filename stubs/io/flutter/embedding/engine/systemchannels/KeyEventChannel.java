// Stand-in for the Flutter engine (io.flutter.embedding.engine.systemchannels.KeyEventChannel): the framework-response handler type.
package io.flutter.embedding.engine.systemchannels;

public class KeyEventChannel {
    public interface EventResponseHandler {
        void onFrameworkResponse(boolean isEventHandled);
    }
}
