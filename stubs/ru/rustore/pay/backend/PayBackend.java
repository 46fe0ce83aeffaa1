// Stand-in for the pay back end (a billing service): loopback HTTP server on 127.0.0.1 that signs its answers with its own RSA key pair; answers unpaid unless a test adds purchases.
package ru.rustore.pay.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves v1/monetization/api/token/anonymous, api/v1/keys/public, api/v1/products?productIds,
 * api/v1/purchases[?productType&purchaseStatus], api/v1/purchases/{id}, .../{id}/confirmation and
 * api/v1/purchases/products/{id}/twoStepPayment and .../oneStepPayment.
 * start() points the code's https://api.rustore.ru/ at it (property ru.rustore.sdk.pay.apiHost).
 */
public final class PayBackend {
    public static final String HOST_PROPERTY = "ru.rustore.sdk.pay.apiHost";

    /** One received request; path has no leading slash and no query. */
    public static final class Request {
        public final String method, path, query, body;
        public final Map<String, List<String>> headers;
        Request(String method, String path, String query, String body, Map<String, List<String>> headers) {
            this.method = method; this.path = path; this.query = query; this.body = body; this.headers = headers;
        }
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
            return null;
        }
    }

    public static final class Response {
        public final int code; public final String body;
        /** Where a 302 sends the client. */
        public String location;
        public Response(int code, String body) { this.code = code; this.body = body; }
    }

    /** An endpoint; may throw (e.g. org.json's checked JSONException): the client then gets a 500. */
    public interface Handler { Response handle(Request request) throws Exception; }

    private static final class Route {
        final String method, pathRegex; final Handler handler;
        Route(String m, String p, Handler h) { method = m; pathRegex = p; handler = h; }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Purchases the list returns (JSON objects as PurchaseInteractor reads them); empty = unpaid. */
    public final List<JSONObject> purchases = new CopyOnWriteArrayList<>();
    /** Products the app sells, as GET api/v1/products returns them; a purchase can be made only of these. */
    public final List<JSONObject> products = new CopyOnWriteArrayList<>();
    /** The next N requests that carry an Authorization header are answered 401. */
    public final AtomicInteger unauthorized = new AtomicInteger();
    /** Key id put in signed answers and served with the public key. */
    public volatile String keyId = "pay-key-1";
    /** When set, signed answers carry a signature over other bytes. */
    public volatile boolean badSignature;
    private final AtomicInteger tokens = new AtomicInteger();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final KeyPair keys;
    private HttpServer server;

    public PayBackend() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (Exception e) { throw new IllegalStateException(e); }
        route("POST", "v1/monetization/api/token/anonymous", r -> json(200, new JSONObject().put("token", "anon-" + tokens.incrementAndGet()).toString()));
        route("GET", "api/v1/keys/public", r -> json(200, new JSONObject().put("id", keyId).put("value", publicKeyPem()).toString()));
        route("GET", "api/v1/purchases", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject p : purchases) {
                if (matches(r.query, "productType", p.optString("productType", "CONSUMABLE")) && matches(r.query, "purchaseStatus", p.optString("status"))) found.add(p);
            }
            return signed(new JSONObject().put("purchases", new JSONArray(found)).toString());
        });
        route("GET", "api/v1/purchases/[^/]+", r -> {
            JSONObject p = purchase(r.path.split("/")[3]);
            return p == null ? json(404, "{\"code\":\"NOT_FOUND\",\"message\":\"Purchase not found\"}") : signed(p.toString());
        });
        route("POST", "api/v1/purchases/[^/]+/confirmation", r -> {
            JSONObject p = purchase(r.path.split("/")[3]);
            if (p == null || !"PAID".equals(p.optString("status"))) return json(400, "{\"code\":\"PURCHASE_NOT_PAID\",\"message\":\"Purchase is not paid\"}");
            p.put("status", "CONFIRMED");
            return json(200, "{}");
        });
        route("GET", "api/v1/products", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (String id : java.net.URLDecoder.decode(r.query.replaceFirst("^productIds=", ""), "UTF-8").split(",")) {
                if (product(id) != null) found.add(product(id));
            }
            return signed(new JSONObject().put("products", new JSONArray(found)).toString());
        });
        route("POST", "api/v1/purchases/products/[^/]+/(twoStep|oneStep)Payment", r -> {
            JSONObject in = new JSONObject(r.body);
            JSONObject product = product(r.path.split("/")[4]);
            if (product == null) return json(404, "{\"code\":\"NOT_FOUND\",\"message\":\"Product not found\"}");
            int n = purchases.size() + 1;
            JSONObject p = new JSONObject().put("purchaseId", "purchase-" + n).put("invoiceId", "invoice-" + n)
                    .put("productId", product.getString("productId")).put("purchaseType", r.path.endsWith("twoStepPayment") ? "TWO_STEP" : "ONE_STEP")
                    .put("productType", product.getString("productType")).put("description", product.getString("title"))
                    .put("price", product.getInt("price")).put("amountLabel", product.optString("amountLabel")).put("currency", product.optString("currency"))
                    .put("status", "INVOICE_CREATED").put("quantity", in.optInt("quantity", 1)).put("orderId", in.opt("orderId"))
                    .put("developerPayload", in.opt("developerPayload"));
            purchases.add(p);
            return signed(p.toString());
        });
    }

    /** Adds a product the app sells ([type] as the back end names it: CONSUMABLE, NON_CONSUMABLE, SUBSCRIPTION); price in minor units. */
    public JSONObject product(String productId, String type, int price, String title) throws org.json.JSONException {
        JSONObject product = new JSONObject().put("productId", productId).put("productType", type).put("price", price).put("title", title)
                .put("amountLabel", String.format(java.util.Locale.US, "%.2f ₽", price / 100.0)).put("currency", "RUB");
        products.add(product);
        return product;
    }

    public JSONObject product(String productId) {
        for (JSONObject p : products) if (productId.equals(p.optString("productId"))) return p;
        return null;
    }

    /** Adds (or overrides: later routes win) a handler; path is a regex over the path without leading slash. */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(0, new Route(method, pathRegex, handler));
    }

    public static Response json(int code, String body) { return new Response(code, body); }

    /** {"signatureKeyId","signature","body"}: SHA256withRSA over body as the code reads it back. */
    public Response signed(String bodyJson) {
        try {
            Object body = new JSONTokener(bodyJson).nextValue();
            String signedText = body.toString().replace("\\/", "/") + (badSignature ? " " : "");
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(keys.getPrivate());
            s.update(signedText.getBytes(StandardCharsets.UTF_8));
            String sig = Base64.getEncoder().encodeToString(s.sign());
            return json(200, new JSONObject().put("signatureKeyId", keyId).put("signature", sig).put("body", body).toString());
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public String publicKeyPem() {
        return "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(keys.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----";
    }

    public JSONObject purchase(String purchaseId) {
        for (JSONObject p : purchases) if (purchaseId.equals(p.optString("purchaseId"))) return p;
        return null;
    }

    public List<Request> requests(String method, String pathRegex) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) if (r.method.equals(method) && r.path.matches(pathRegex)) out.add(r);
        return out;
    }

    /** Base URL with trailing slash, e.g. for an authorized session's paymentBaseUrl. */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public PayBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(HOST_PROPERTY, url());
        return this;
    }

    public void stop() {
        System.clearProperty(HOST_PROPERTY);
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            Request r = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getQuery(),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), exchange.getRequestHeaders());
            requests.add(r);
            if (r.header("Authorization") != null && unauthorized.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                response = json(401, "{\"code\":\"UNAUTHORIZED\",\"message\":\"Token expired\"}");
            } else {
                response = json(404, "{\"code\":\"NOT_FOUND\",\"message\":\"No route\"}");
                for (Route route : routes) {
                    if (route.method.equals(r.method) && path.matches(route.pathRegex)) { response = route.handler.handle(r); break; }
                }
            }
        } catch (Exception e) {
            response = json(500, "{\"code\":\"INTERNAL\",\"message\":" + JSONObject.quote(String.valueOf(e)) + "}");
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        if (response.location != null) exchange.getResponseHeaders().set("Location", response.location);
        exchange.sendResponseHeaders(response.code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static boolean matches(String query, String name, String value) {
        if (query == null) return true;
        for (String part : query.split("&")) {
            String[] kv = part.split("=", 2);
            if (kv[0].equals(name) && !(kv.length > 1 ? kv[1] : "").equals(value)) return false;
        }
        return true;
    }
}
