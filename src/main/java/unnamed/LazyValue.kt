/*
 * Encodes pay values for the Flutter channels on top of its base class. Codes below 129 are left
 * to the base, codes 129 to 136 carry an enum as its ordinal, and codes from 140 carry a data
 * class as the list of its fields. writeValue picks the code and readValueOfType reverses it.
 * Because the field lists go through the base's own value handling, fromList's casts need the
 * nested elements to come back already decoded into pay types.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The pay channels' codec: the standard Flutter types plus the pay enums (sent by ordinal) and
 * the pay data classes (sent as the list of their fields), each under its own type byte.
 */
class LazyValue : io.flutter.plugin.common.o() {

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // The byte is signed, so the mask is needed: code 145 arrives as -111, and only the masked
        // value compares correctly with ENUM_BASE.
        val code = type.toInt() and 0xff
        if (code < ENUM_BASE) return super.readValueOfType(type, buffer)
        val value = readValue(buffer)
        if (code < DATA_BASE) {
            // Example: type byte 131 is ENUMS[2], PurchaseStatus, and a value of 5 gives PAID. An
            // ordinal outside the array, or a code from 137 to 139 that has no array, makes the
            // lookup throw.
            val ordinal = (value as Number).toInt()
            return ENUMS[code - ENUM_BASE][ordinal]
        }
        @Suppress("UNCHECKED_CAST")
        return fromList(code, value as List<Any?>)
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is Enum<*>) {
            // The match is on the exact class of the first constant, and an empty array never
            // matches. An enum that isn't listed falls through to toList, which returns null for
            // it, so the base writes it.
            val index = ENUMS.indexOfFirst { it.isNotEmpty() && it[0].javaClass == value.javaClass }
            if (index >= 0) {
                // The type byte is written first and the ordinal after it as an ordinary value,
                // which readValueOfType reads back with readValue.
                stream.write(ENUM_BASE + index)
                super.writeValue(stream, value.ordinal)
                return
            }
        }
        val fields = toList(value)
        if (fields == null) {
            super.writeValue(stream, value)
            return
        }
        // Example: a FlutterMainPeriod writes byte 145, followed by the list [price, duration,
        // currency].
        stream.write(fields.first)
        super.writeValue(stream, fields.second)
    }

    /**
     * Each code's list order must match the indexes that fromList reads for the same code. A new
     * data class needs an unused code in both places.
     */
    private fun toList(value: Any?): Pair<Int, List<Any?>>? = when (value) {
        is FlutterProduct -> DATA_BASE to listOf(value.productId, value.type, value.amountLabel, value.price, value.currency,
                value.imageUrl, value.title, value.description, value.subscriptionInfo)
        is FlutterSubscriptionInfo -> DATA_BASE + 1 to listOf(value.periods)
        is FlutterSubscriptionPeriod -> DATA_BASE + 2 to listOf(value.trialPeriod, value.promoPeriod, value.mainPeriod,
                value.gracePeriod, value.holdPeriod)
        is FlutterTrialPeriod -> DATA_BASE + 3 to listOf(value.price, value.duration, value.currency)
        is FlutterPromoPeriod -> DATA_BASE + 4 to listOf(value.price, value.duration, value.currency)
        is FlutterMainPeriod -> DATA_BASE + 5 to listOf(value.price, value.duration, value.currency)
        is FlutterGracePeriod -> DATA_BASE + 6 to listOf(value.duration)
        is FlutterHoldPeriod -> DATA_BASE + 7 to listOf(value.duration)
        is ProductPurchase -> DATA_BASE + 8 to listOf(value.purchaseId, value.invoiceId, value.orderId, value.purchaseType,
                value.status, value.description, value.purchaseTime, value.price, value.amountLabel, value.currency,
                value.developerPayload, value.sandbox, value.productId, value.quantity, value.productType)
        is FlutterSubscriptionPurchase -> DATA_BASE + 9 to listOf(value.purchaseId, value.invoiceId, value.orderId,
                value.purchaseType, value.status, value.description, value.purchaseTime, value.price, value.amountLabel,
                value.currency, value.developerPayload, value.sandbox, value.productId, value.expirationDate,
                value.gracePeriodEnabled)
        is PurchaseDetails -> DATA_BASE + 10 to listOf(value.productPurchase, value.subscriptionPurchase)
        is ProductPurchaseResult -> DATA_BASE + 11 to listOf(value.orderId, value.purchaseId, value.productId,
                value.invoiceId, value.purchaseType, value.productType, value.quantity, value.sandbox)
        is PurchaseAvailabilityInfo -> DATA_BASE + 12 to listOf(value.isAvailable, value.message)
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    private fun fromList(code: Int, f: List<Any?>): Any = when (code - DATA_BASE) {
        // price at f[3] is the only nullable Long here. The other long fields are forced with !!,
        // so a null in any of them throws NullPointerException.
        0 -> FlutterProduct(f[0] as String, f[1] as FlutterProductType, f[2] as String, long(f[3]), f[4] as String, f[5] as String,
                f[6] as String, f[7] as String?, f[8] as FlutterSubscriptionInfo?)
        // The list cast is unchecked, so the element types are not checked here.
        1 -> FlutterSubscriptionInfo(f[0] as List<FlutterSubscriptionPeriod>)
        2 -> FlutterSubscriptionPeriod(f[0] as FlutterTrialPeriod?, f[1] as FlutterPromoPeriod?, f[2] as FlutterMainPeriod?,
                f[3] as FlutterGracePeriod?, f[4] as FlutterHoldPeriod?)
        3 -> FlutterTrialPeriod(long(f[0])!!, f[1] as String, f[2] as String)
        4 -> FlutterPromoPeriod(long(f[0])!!, f[1] as String, f[2] as String)
        5 -> FlutterMainPeriod(long(f[0])!!, f[1] as String, f[2] as String)
        6 -> FlutterGracePeriod(f[0] as String)
        7 -> FlutterHoldPeriod(f[0] as String)
        8 -> ProductPurchase(f[0] as String, f[1] as String, f[2] as String?, f[3] as FlutterPurchaseType,
                f[4] as PurchaseStatus, f[5] as String, f[6] as String?, long(f[7])!!, f[8] as String, f[9] as String,
                f[10] as String?, f[11] as Boolean, f[12] as String, long(f[13])!!, f[14] as FlutterProductType)
        9 -> FlutterSubscriptionPurchase(f[0] as String, f[1] as String, f[2] as String?, f[3] as FlutterPurchaseType,
                f[4] as SubscriptionPurchaseStatus, f[5] as String, f[6] as String?, long(f[7])!!, f[8] as String,
                f[9] as String, f[10] as String?, f[11] as Boolean, f[12] as String, f[13] as String?, f[14] as Boolean)
        10 -> PurchaseDetails(f[0] as ProductPurchase?, f[1] as FlutterSubscriptionPurchase?)
        11 -> ProductPurchaseResult(f[0] as String?, f[1] as String, f[2] as String, f[3] as String,
                f[4] as FlutterPurchaseType, f[5] as FlutterProductType, long(f[6])!!, f[7] as Boolean)
        12 -> PurchaseAvailabilityInfo(f[0] as Boolean, f[1] as String?)
        else -> throw IllegalArgumentException("Unknown type $code")
    }

    // Small longs arrive as Int from the standard codec.
    private fun long(value: Any?): Long? = (value as Number?)?.toLong()

    private companion object {
        // Codes 129 to 139 are left for enum arrays, so ENUMS can hold at most 11 arrays before
        // its codes would reach DATA_BASE. Each array's position in ENUMS is its wire code, so
        // reordering the list, or an enum's constants, changes what the bytes mean.
        const val ENUM_BASE = 129
        const val DATA_BASE = 140
        val ENUMS: List<Array<out Enum<*>>> = listOf(
                FlutterProductType.values(), FlutterPurchaseType.values(), PurchaseStatus.values(), SubscriptionPurchaseStatus.values(),
                PayOption.values(), PayMode.values(), PayState.values(), PayStatus.values())
    }
}
