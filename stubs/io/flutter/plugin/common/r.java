// Stand-in for the Flutter engine (MethodChannel.Result, shortened name): the answer to a method call.
package io.flutter.plugin.common;

public interface r {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
