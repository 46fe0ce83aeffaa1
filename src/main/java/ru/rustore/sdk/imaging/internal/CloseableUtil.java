package ru.rustore.sdk.imaging.internal;

import java.io.Closeable;
import java.io.IOException;

/** Closing helpers. */
public final class CloseableUtil {
    private CloseableUtil() {
    }

    /** Closes the resource. With a cause, a failure to close is added to it as suppressed; without, it is thrown. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            cause.addSuppressed(e);
        }
    }
}
