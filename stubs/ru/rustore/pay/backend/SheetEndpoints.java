// Stand-in for the pay back end's purchase sheet endpoints (payment extras, coupons), added to a PayBackend.
package ru.rustore.pay.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GET api/v1/purchases/{id}/extras answers [methods] and [coupons]; GET .../coupons lists [coupons];
 * POST .../coupons/{couponId} applies that coupon (its nominal off the purchase's price), or removes it when applied.
 */
public final class SheetEndpoints {
    public final JSONArray methods = new JSONArray();
    public final JSONArray coupons = new JSONArray();

    public static SheetEndpoints register(PayBackend backend) {
        SheetEndpoints e = new SheetEndpoints();
        backend.route("GET", "api/v1/purchases/[^/]+/extras", r ->
                PayBackend.json(200, new JSONObject().put("paymentMethods", e.methods).put("coupons", e.coupons).toString()));
        backend.route("GET", "api/v1/purchases/[^/]+/coupons", r -> PayBackend.json(200, new JSONObject().put("coupons", e.coupons).toString()));
        backend.route("POST", "api/v1/purchases/[^/]+/coupons/[^/]+", r -> {
            String[] parts = r.path.split("/");
            int price = backend.purchase(parts[3]).optInt("price");
            long nominal = 0;
            for (int i = 0; i < e.coupons.length(); i++) {
                JSONObject c = e.coupons.getJSONObject(i);
                boolean picked = c.getString("couponId").equals(parts[5]) && !"APPLIED".equals(c.optString("status"));
                c.put("status", picked ? "APPLIED" : "ACTIVE");
                if (picked) nominal = c.optLong("nominal");
            }
            JSONObject answer = new JSONObject().put("originalPrice", price).put("totalPrice", price - nominal).put("coupons", e.coupons);
            return PayBackend.json(200, (nominal > 0 ? answer.put("discount", nominal) : answer).toString());
        });
        return e;
    }

    /** Adds an offered payment method ("SBP", "SBER_PAY", "NEW_CARD"...). */
    public SheetEndpoints method(String type) throws Exception {
        methods.put(new JSONObject().put("type", type));
        return this;
    }

    /** Adds an active coupon worth [nominal] (minor units). */
    public SheetEndpoints coupon(String id, long nominal, String scope) throws Exception {
        coupons.put(new JSONObject().put("couponId", id).put("nominal", nominal).put("scope", scope)
                .put("startDate", "2026-01-01").put("endDate", "2026-12-31").put("status", "ACTIVE").put("segment", 1));
        return this;
    }
}
