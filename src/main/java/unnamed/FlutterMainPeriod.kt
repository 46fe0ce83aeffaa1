/*
 * Immutable price, duration and currency of a period, with custom hashCode and toString.
 */
package unnamed

data class FlutterMainPeriod(
        val price: Long,
        val duration: String,
        val currency: String
) {
    // Hashed in the order duration, currency, price
    override fun hashCode(): Int {
        // Equal objects still hash equal, because the generated equals compares these same three
        // fields.
        var result = duration.hashCode()
        result = result * 31 + currency.hashCode()
        return result * 31 + price.hashCode()
    }

    override fun toString(): String {
        return "FlutterMainPeriod(duration=$duration, " +
                "currency=$currency, price=$price)"
    }
}
