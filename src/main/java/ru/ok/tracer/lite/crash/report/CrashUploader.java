package ru.ok.tracer.lite.crash.report;

import ru.ok.tracer.lite.upload.UploadHelper;

/** What an upload needs: the tracer state, the HTTP client holder and the response handler. */
public final class CrashUploader {
    public final Object tracer;
    public final Object http;
    public final Object responseHandler;

    public CrashUploader(ru.ok.tracer.lite.TracerState tracer, UploadHelper http, Object responseHandler) {
        this.tracer = tracer;
        this.http = http;
        this.responseHandler = responseHandler;
    }
}
