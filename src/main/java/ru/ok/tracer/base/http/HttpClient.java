/*
 * Performs one blocking HTTP request described by an HttpRequest and returns the status, the
 * message and the whole body held in memory. A system property can replace the origin of the
 * request URL. A multipart body is streamed with its content type, and with a fixed length when
 * the length is known. Error statuses are read from the error stream, so the caller receives the
 * body for 4xx and 5xx replies rather than an exception.
 */
package ru.ok.tracer.base.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The Tracer HTTP client. */
public final class HttpClient {
    /** Where set, this origin (scheme://host[:port]) replaces the one of every request URL. */
    public static final String UPLOAD_URL_PROPERTY = "ru.ok.tracer.upload.url";

    public final Context context;
    public final String userAgent;

    public HttpClient(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    /** Sends the request and reads the whole response; the caller closes it. */
    public HttpResponse send(HttpRequest request) throws IOException {
        URL url = new URL(request.url);
        String origin = System.getProperty(UPLOAD_URL_PROPERTY);
        if (origin != null && !origin.isEmpty()) {
            // getFile keeps the path and query and drops the request's own origin. With the origin
            // "O/" and a request path "/api/x?y=1", the result is "O/api/x?y=1". Trailing slashes
            // are stripped so they do not double. Any fragment is lost.
            url = new URL(origin.replaceAll("/+$", "") + url.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod(request.method);
            // Each timeout is 30 seconds; expiry surfaces as an IOException from send.
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(30_000);
            connection.setRequestProperty("User-Agent", userAgent);
            MultipartBody body = request.body;
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", body.contentType);
                // A negative length leaves the connection's default mode, which buffers the body
                // before sending.
                if (body.length >= 0) {
                    connection.setFixedLengthStreamingMode(body.length);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = connection.getResponseCode();
            // From 400 up the body comes from getErrorStream, which may be null; a null stream is
            // read as an empty body below.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            String message = connection.getResponseMessage();
            return new HttpResponse(code, message != null ? message : "",
                    new FormPart(bytes.toByteArray(), connection.getContentType()));
        } finally {
            // The body was already copied into bytes, so the returned response stays usable after
            // disconnect.
            connection.disconnect();
        }
    }
}
