// Stand-in for the Flutter engine (BasicMessageChannel.MessageHandler, shortened name): handles one decoded message.
package io.flutter.plugin.common;

public interface b {
    void onMessage(Object message, c reply);
}
