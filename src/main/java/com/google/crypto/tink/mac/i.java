package com.google.crypto.tink.mac;

import ru.ok.tracer.base.http.MultipartBody;

/** A Tracer HTTP request: method, URL and an optional multipart body (own code under a merged name). */
public final class i {
    public String d = "GET";
    public String e_2;
    public MultipartBody f;
}
