// Stand-in for the Flutter engine (BasicMessageChannel.Reply, shortened name): sends one reply back.
package io.flutter.plugin.common;

public interface c {
    void reply(Object reply);
}
