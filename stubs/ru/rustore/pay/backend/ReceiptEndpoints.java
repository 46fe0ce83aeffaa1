// Stand-in for the pay back end's receipt endpoint (POST api/v1/purchases/{id}/receipt {"email"}), added to a PayBackend.
package ru.rustore.pay.backend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/** Records each receipt request as "purchaseId email"; answers 500 while [fail] is set. */
public final class ReceiptEndpoints {
    public final List<String> sent = new CopyOnWriteArrayList<>();
    public volatile boolean fail;

    public static ReceiptEndpoints register(PayBackend backend) {
        ReceiptEndpoints endpoints = new ReceiptEndpoints();
        backend.route("POST", "api/v1/purchases/[^/]+/receipt", r -> {
            endpoints.sent.add(r.path.split("/")[3] + " " + new JSONObject(r.body).getString("email"));
            return endpoints.fail
                    ? PayBackend.json(500, "{\"code\":\"RECEIPT_NOT_SENT\",\"message\":\"Receipt service unavailable\"}")
                    : PayBackend.json(200, "{}");
        });
        return endpoints;
    }
}
