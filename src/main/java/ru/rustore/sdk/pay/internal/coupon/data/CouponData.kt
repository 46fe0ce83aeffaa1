/*
 * Lists and applies purchase coupons against the pay back end. CouponInteractor builds each
 * request lazily and sends it through ConnectionClient. It then unwraps an optional body object
 * and hands each coupon object to CouponMapper.a, which turns the loose JSON fields into a Coupon
 * with a parsed status and dates. getCoupons yields the coupon list. selectCoupon posts an empty
 * JSON body and yields either a discount or a free-items result, together with the answer's coupon
 * list.
 */
package ru.rustore.sdk.pay.internal.coupon.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import ru.rustore.sdk.pay.internal.coupon.domain.model.ActiveCouponStatus
import ru.rustore.sdk.pay.internal.coupon.domain.model.AppliedCouponStatus
import ru.rustore.sdk.pay.internal.coupon.domain.model.ClosedStatus
import ru.rustore.sdk.pay.internal.coupon.domain.model.Coupon
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponStatus
import ru.rustore.sdk.pay.internal.network.connection.ConnectionClient
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponDiscountAmount
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponFreeItems
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponResult
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFromCallable

/**
 * Reads one coupon: {"couponId", "nominal", "startDate", "endDate" (yyyy-MM-dd or millis),
 * "status" (ACTIVE, APPLIED, USED, EXPIRED, CANCELLED), "scope", "segment" (1-based)}.
 */
internal class CouponMapper {
    /**
     * Only couponId is required. A missing nominal becomes 0 and a missing segment 1, while a
     * missing scope or status becomes an empty string, which status() reads as active.
     */
    fun a(json: JSONObject): Coupon = Coupon(
        json.getString("couponId"),
        json.optLong("nominal"),
        date(json.opt("startDate")),
        date(json.opt("endDate")),
        status(json.optString("status")),
        json.optString("scope"),
        json.optInt("segment", 1),
    )

    /**
     * Unknown or empty values fall through to ActiveCouponStatus. The three closed states differ
     * only by the int passed to ClosedStatus, so EXPIRED gives ClosedStatus(2).
     */
    private fun status(value: String): CouponStatus = when (value) {
        "APPLIED" -> AppliedCouponStatus
        "USED" -> ClosedStatus(1)
        "EXPIRED" -> ClosedStatus(2)
        "CANCELLED" -> ClosedStatus(3)
        else -> ActiveCouponStatus
    }

    /**
     * A number is taken as epoch milliseconds, and a string is parsed as yyyy-MM-dd to local
     * midnight in the default time zone. Anything else, including a missing key, gives Date(0). A
     * string in another format makes parse throw ParseException, which fails the mapping.
     */
    private fun date(value: Any?): Date = when (value) {
        is Number -> Date(value.toLong())
        is String -> SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value) ?: Date(0)
        else -> Date(0)
    }
}

/** The coupons the user can apply to a purchase: GET api/v1/purchases/{id}/coupons. */
internal class CouponInteractor(private val connection: ConnectionClient, private val mapper: CouponMapper) {
    fun getCoupons(purchaseId: PurchaseId): Single<List<Coupon>> =
        SingleFromCallable { GetRequest("api/v1/purchases/" + purchaseId.value + "/coupons") }
            .flatMap { connection.createRequest(it) }
            .map { result ->
                val json = JSONObject(result.responseBody)
                // As with the bank list, the array is accepted inside body or at the top level,
                // and the result is an empty list when it is absent.
                val array = (json.optJSONObject("body") ?: json).optJSONArray("coupons") ?: JSONArray()
                List(array.length()) { mapper.a(array.getJSONObject(it)) }
            }

    /**
     * Applies a coupon: POST api/v1/purchases/{id}/coupons/{couponId}. The answer
     * {"originalPrice", "totalPrice", "discount"?, "coupons"} is a discount when "discount" is
     * given, free items otherwise.
     */
    fun selectCoupon(purchaseId: PurchaseId, couponId: String): Single<CouponResult> =
        SingleFromCallable { PostRequest("api/v1/purchases/" + purchaseId.value + "/coupons/" + couponId, "{}", emptyMap()) }
            .flatMap { connection.createRequest(it) }
            .map { result ->
                val json = JSONObject(result.responseBody).let { it.optJSONObject("body") ?: it }
                // The answer's coupon array is mapped as in getCoupons; when it is missing, the
                // list is empty.
                val array = json.optJSONArray("coupons") ?: JSONArray()
                val coupons = List(array.length()) { mapper.a(array.getJSONObject(it)) }
                // Prices are read as ints, and a missing one becomes 0.
                val total = Price(json.optInt("totalPrice"))
                // The presence of the discount key, not its value, picks the result: "discount": 0
                // still gives CouponDiscountAmount. An answer without the key gives
                // CouponFreeItems, which carries only the total and the coupons.
                if (json.has("discount")) {
                    CouponDiscountAmount(Price(json.optInt("originalPrice")), total, json.optLong("discount"), coupons)
                } else {
                    CouponFreeItems(total, coupons)
                }
            }
}
