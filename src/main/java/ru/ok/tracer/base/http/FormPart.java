/*
 * Pairs raw bytes with their content type; close is empty, so closing a part releases nothing and
 * can be repeated.
 */
package ru.ok.tracer.base.http;

import java.io.Closeable;

public final class FormPart implements Closeable {
    public final String contentType;
    public final byte[] content;

    public FormPart(byte[] content, String contentType) {
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public final void close() {
    }
}
