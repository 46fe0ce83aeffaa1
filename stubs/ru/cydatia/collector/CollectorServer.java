// Stand-in for the Cybertonica anti-fraud collector (https://collector.example): a loopback HTTP server that records what it receives.
package ru.cydatia.collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps each POST as "path body"; start() points the SDK's collector hosts at it. */
public final class CollectorServer implements AutoCloseable {
    /** The system property SdkUtils.buildUrl reads for the collector base URL. */
    public static final String URL_PROPERTY = "cydatia.collector.url";

    public final List<String[]> received = new CopyOnWriteArrayList<>();
    /** The status answered to each POST; a test may set an error code. */
    public volatile int responseCode = 200;
    private final HttpServer server;

    private CollectorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(new String[] {exchange.getRequestURI().getPath(), new String(in.readAllBytes(), StandardCharsets.UTF_8)});
            }
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(responseCode, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    /** Starts a server on a free loopback port and sets URL_PROPERTY to it. */
    public static CollectorServer start() throws IOException {
        CollectorServer collector = new CollectorServer();
        System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + collector.server.getAddress().getPort());
        return collector;
    }

    /** The bodies received on a path, in order. */
    public List<String> bodies(String path) {
        List<String> bodies = new ArrayList<>();
        for (String[] request : received) {
            if (request[0].equals(path)) {
                bodies.add(request[1]);
            }
        }
        return bodies;
    }

    @Override
    public void close() {
        System.clearProperty(URL_PROPERTY);
        server.stop(0);
    }
}
