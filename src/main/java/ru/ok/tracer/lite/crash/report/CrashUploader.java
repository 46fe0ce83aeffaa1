package ru.ok.tracer.lite.crash.report;

import ru.ok.tracer.lite.upload.UploadHelper;

/** What an upload needs: d the tracer state, e_2 the HTTP client holder, f the response handler. */
public final class CrashUploader {
    public final Object d;
    public final Object e_2;
    public final Object f;

    public CrashUploader(ru.ok.tracer.lite.TracerState tracer, UploadHelper http, Object responseHandler) {
        this.d = tracer;
        this.e_2 = http;
        this.f = responseHandler;
    }
}
