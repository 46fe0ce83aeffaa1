// Stand-in for the Tracer crash-upload server: a loopback HTTP server that keeps each upload it receives.
package ru.ok.tracer.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Accepts POST /api/crash/upload; start() points the tracer's upload URL at it. */
public final class CrashServer implements AutoCloseable {
    /** The system property the tracer's HTTP client reads for the upload origin. */
    public static final String URL_PROPERTY = "ru.ok.tracer.upload.url";

    /** One received upload: its query and its multipart parts by name (raw bytes). */
    public static final class Upload {
        public final String query;
        public final Map<String, byte[]> parts;

        Upload(String query, Map<String, byte[]> parts) {
            this.query = query;
            this.parts = parts;
        }
    }

    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    /** The status code answered to each upload; a test may set an error code. */
    public volatile int responseCode = 200;
    private final HttpServer server;

    private CrashServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/api/crash/upload", exchange -> {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            try (InputStream in = exchange.getRequestBody()) {
                uploads.add(new Upload(exchange.getRequestURI().getRawQuery(),
                        parse(in.readAllBytes(), type.substring(type.indexOf("boundary=") + 9))));
            }
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(responseCode, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    /** Splits a multipart/form-data body into its parts, keyed by the name in Content-Disposition. */
    private static Map<String, byte[]> parse(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String content = part.substring(headerEnd + 4, part.length() - 2);
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** Starts a server on a free loopback port and sets URL_PROPERTY to it. */
    public static CrashServer start() throws IOException {
        CrashServer crash = new CrashServer();
        System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + crash.server.getAddress().getPort());
        return crash;
    }

    @Override
    public void close() {
        System.clearProperty(URL_PROPERTY);
        server.stop(0);
    }
}
