// Stand-in for the pay back end's payment endpoints (SBP banks, POST api/v1/purchases/{id}/payment) and its web sign-in page, added to a PayBackend.
package ru.rustore.pay.backend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GET api/v1/sbp/banks lists [banks]; POST .../payment records "purchaseId paymentType cardBindingKey" and answers
 * the payment with a page URL (CARD, CARD_BINDING: this server's pay/card page), an SBP link or a SberPay link;
 * GET pay/card/{id} is the card page: its "pay" link marks the purchase paid (a one-step one confirmed) and goes to
 * the payment's success address, its "cancel" link to the failure address;
 * GET pay/auth is the sign-in page, which hands [SESSION_PAYLOAD] to Android.setPayInfo.
 */
public final class PaymentEndpoints {
    public final List<String> payments = new CopyOnWriteArrayList<>();
    /** The back end's own payment result addresses, where its card page goes unless a payment names others. */
    public static final String REDIRECT = "https://api.rustore.ru/payment/redirect/";
    /** By purchase id: the success and failure addresses of its last payment. */
    final java.util.Map<String, String[]> redirects = new java.util.concurrent.ConcurrentHashMap<>();
    public final JSONArray banks = new JSONArray();
    /** When set, CARD_BINDING payments need no page (paid at once). */
    public volatile boolean savedCardWithoutPage;

    public static PaymentEndpoints register(PayBackend backend) {
        PaymentEndpoints e = new PaymentEndpoints();
        backend.route("GET", "api/v1/sbp/banks", r -> PayBackend.json(200, new JSONObject().put("banks", e.banks).toString()));
        backend.route("POST", "api/v1/purchases/[^/]+/payment", r -> {
            String id = r.path.split("/")[3];
            JSONObject in = new JSONObject(r.body);
            String type = in.getString("paymentType");
            e.payments.add(id + " " + type + " " + in.optString("cardBindingKey"));
            e.redirects.put(id, new String[]{in.optString("successUrl", REDIRECT + "success"), in.optString("failureUrl", REDIRECT + "fail")});
            String url;
            switch (type) {
                case "SBP": url = "https://qr.nspk.ru/AS10001?type=02&purchase=" + id; break;
                case "SBER_PAY": url = "sberpay://invoicing/v2?purchase=" + id; break;
                case "CARD_BINDING": url = e.savedCardWithoutPage ? null : backend.url() + "pay/card/" + id; break;
                default: url = backend.url() + "pay/card/" + id;
            }
            return PayBackend.json(200, new JSONObject().put("purchaseId", id).put("invoiceId", "invoice-" + id)
                    .put("paymentUrl", url == null ? JSONObject.NULL : url).put("purchaseType", "ONE_STEP").toString());
        });
        backend.route("GET", "pay/card/[^/]+", r -> new PayBackend.Response(200, "<html><body><a id=\"pay\" href=\"/" + r.path
                + "/pay\">Pay</a> <a id=\"cancel\" href=\"/" + r.path + "/cancel\">Cancel</a></body></html>"));
        backend.route("GET", "pay/card/[^/]+/(pay|cancel)", r -> {
            String[] parts = r.path.split("/");
            JSONObject purchase = backend.purchase(parts[2]);
            boolean pay = parts[3].equals("pay") && purchase != null;
            if (pay) purchase.put("status", "ONE_STEP".equals(purchase.optString("purchaseType")) ? "CONFIRMED" : "PAID");
            PayBackend.Response response = new PayBackend.Response(302, "");
            response.location = e.redirects.getOrDefault(parts[2], new String[]{REDIRECT + "success", REDIRECT + "fail"})[pay ? 0 : 1];
            return response;
        });
        backend.route("GET", "pay/auth", r -> new PayBackend.Response(200, "<html><body><script>Android.setPayInfo('"
                + SESSION_PAYLOAD + "');</script></body></html>"));
        return e;
    }

    /** The authorized session the sign-in page hands over; its host is the code's own, which start() points here. */
    public static final String SESSION_PAYLOAD = "{\"paymentBaseUrl\":\"https://api.rustore.ru/\",\"token\":\"web-token\"}";

    /** Adds an SBP bank whose app opens links of [scheme]. */
    public PaymentEndpoints bank(String name, String scheme, String logoUrl) throws org.json.JSONException {
        banks.put(new JSONObject().put("name", name).put("scheme", scheme).put("packageName", "bank." + scheme).put("logoUrl", logoUrl));
        return this;
    }
}
