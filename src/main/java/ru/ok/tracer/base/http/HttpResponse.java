/*
 * Bundles a status code, a status message and a FormPart body; close is empty and does not close
 * the body either.
 */
package ru.ok.tracer.base.http;

import java.io.Closeable;

public final class HttpResponse implements Closeable {
    public final int statusCode;
    public final String message;
    public final FormPart body;

    public HttpResponse(int statusCode, String message, FormPart body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

    @Override
    public final void close() {
    }
}
