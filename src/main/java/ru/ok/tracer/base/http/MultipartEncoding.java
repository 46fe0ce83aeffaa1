/*
 * Supplies the dash pair and the CRLF that frame multipart boundaries and lines, plus helpers that
 * measure and write strings as UTF-8. A length computed with byteLength therefore matches what
 * writeString emits.
 */
package ru.ok.tracer.base.http;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Byte constants and UTF-8 helpers for writing multipart bodies. */
public final class MultipartEncoding {
    public static final byte[] DASHES = {'-', '-'};
    public static final byte[] LINE_BREAK = {'\r', '\n'};

    private MultipartEncoding() {
    }

    public static long byteLength(String text) {
        // Counts encoded bytes, not chars: "é" is one char but two bytes.
        return text.getBytes(StandardCharsets.UTF_8).length;
    }

    public static void writeString(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
