package ru.ok.tracer.base.http;

/** A Tracer HTTP request: method, URL and an optional multipart body. */
public final class HttpRequest {
    public String method = "GET";
    public String url;
    public MultipartBody body;
}
