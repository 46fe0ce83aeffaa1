package ru.cydatia.sdk.exc;

/** Thrown when the SDK is used before setApplicationContext, or given a null extra-field key. */
public class CybertonicaInitializationException extends RuntimeException {
    public CybertonicaInitializationException() {
        super("Cybertonica SDK is not initialized: call setApplicationContext first");
    }

    public CybertonicaInitializationException(String message) {
        super(message);
    }
}
