package ru.rustore.sdk.pay.internal.payment.extras.data

import kotlinx.coroutines.P
import org.json.JSONArray
import org.json.JSONObject
import ru.rustore.sdk.pay.internal.coupon.data.CouponMapper
import ru.rustore.sdk.pay.internal.logging.AppLogger
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.ConnectionClient
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.model.PurchaseId

/** The coupon the user applied before: id, original and total price, discount. */
internal data class SavedCouponDto(val couponId: String, val originalPrice: Long, val totalPrice: Long, val discount: Long)

/** Extras answer: methods, coupons, the applied coupon and the saved method. */
internal data class PaymentExtrasDto(val paymentMethods: List<JSONObject>, val coupons: List<JSONObject>, val savedCoupon: SavedCouponDto?, val savedMethod: JSONObject?)

/** Request of the payment extras of a purchase (kind 0: GET api/v1/purchases/{id}/extras). */
internal class PaymentExtrasRequestFactory(private val purchaseId: PurchaseId, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = GetRequest("api/v1/purchases/" + purchaseId.value + "/extras")
}

/** Holds the connection the extras request goes through. */
internal class PaymentExtrasApi(val connection: ConnectionClient)

/** Reads extras answers {"paymentMethods": [...], "coupons": [...], "appliedCoupon"?, "savedMethod"?} (maybe in "body"). */
internal class PaymentExtrasRemoteDataSource(val api: PaymentExtrasApi) {
    fun deserialize(result: NetworkRequestResult): PaymentExtrasDto {
        val json = JSONObject(result.responseBody)
        val body = json.optJSONObject("body") ?: json
        val applied = body.optJSONObject("appliedCoupon")
        return PaymentExtrasDto(
            objects(body.optJSONArray("paymentMethods")),
            objects(body.optJSONArray("coupons")),
            applied?.let {
                SavedCouponDto(it.getString("couponId"), it.optLong("originalPrice"), it.optLong("totalPrice"), it.optLong("discount"))
            },
            body.optJSONObject("savedMethod"),
        )
    }

    private fun objects(array: JSONArray?): List<JSONObject> = if (array == null) emptyList() else List(array.length()) { array.getJSONObject(it) }
}

/** Maps extras answers to the model (body in P index 19). */
internal class PaymentExtrasMapper(val couponMapper: CouponMapper, val logger: AppLogger) {
    fun mapToModel(dto: PaymentExtrasDto): ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras =
        P(1, this, PaymentExtrasMapper::class.java, "mapToModel", "", 0, 0, 19).invoke(dto) as ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras
}

internal class PaymentExtrasRepository(val remoteDataSource: PaymentExtrasRemoteDataSource, val mapper: PaymentExtrasMapper)
