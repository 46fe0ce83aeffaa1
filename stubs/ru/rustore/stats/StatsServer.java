// Stand-in for the metrics stats server (https://stats.rustore.ru): a loopback HTTP server that records what it receives.
package ru.rustore.stats;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Accepts POST /v1/send_custom_event_batch and keeps each body; start() points the SDK at it. */
public final class StatsServer implements AutoCloseable {
    /** The system property the metrics sender reads for its host. */
    public static final String HOST_PROPERTY = "rustore.stats.host";

    public final List<String> batches = new CopyOnWriteArrayList<>();
    /** The status code answered to each batch; a test may set an error code. */
    public volatile int responseCode = 200;
    private final HttpServer server;

    private StatsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/v1/send_custom_event_batch", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    batches.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            int code = "POST".equals(exchange.getRequestMethod()) ? responseCode : 405;
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
    }

    /** Starts a server on a free loopback port and sets HOST_PROPERTY to it. */
    public static StatsServer start() throws IOException {
        StatsServer stats = new StatsServer();
        System.setProperty(HOST_PROPERTY, stats.baseUrl());
        return stats;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        System.clearProperty(HOST_PROPERTY);
        server.stop(0);
    }
}
