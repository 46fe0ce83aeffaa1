/*
 * Defines the data classes that the pay channels carry. LazyValue writes each one as a list of its
 * fields under its own type byte and rebuilds it from that list. Each toString is overridden,
 * while the generated equals, hashCode and copy still come from the constructor fields.
 */
package unnamed

// Flutter-side data the channels carry; each prints under its Flutter name.

data class FlutterSubscriptionInfo(val periods: List<FlutterSubscriptionPeriod>) {
    /**
     * periods is printed with the list's own toString, which prints each period through that
     * period's override.
     */
    override fun toString(): String = "FlutterSubscriptionInfo(periods=$periods)"
}

/** One period of a subscription; exactly one of the fields is set. */
data class FlutterSubscriptionPeriod(
        val trialPeriod: FlutterTrialPeriod? = null,
        val promoPeriod: FlutterPromoPeriod? = null,
        val mainPeriod: FlutterMainPeriod? = null,
        val gracePeriod: FlutterGracePeriod? = null,
        val holdPeriod: FlutterHoldPeriod? = null
) {
    override fun toString(): String = "FlutterSubscriptionPeriod(trialPeriod=$trialPeriod, promoPeriod=$promoPeriod, " +
            "mainPeriod=$mainPeriod, gracePeriod=$gracePeriod, holdPeriod=$holdPeriod)"
}

data class FlutterTrialPeriod(val price: Long, val duration: String, val currency: String) {
    /**
     * Prints the fields as duration, currency, price, which is not the constructor order. The
     * codec's field list keeps the constructor order: price, duration, currency.
     */
    override fun toString(): String = "FlutterTrialPeriod(duration=$duration, currency=$currency, price=$price)"
}

data class FlutterPromoPeriod(val price: Long, val duration: String, val currency: String) {
    override fun toString(): String = "FlutterPromoPeriod(duration=$duration, currency=$currency, price=$price)"
}

data class PurchaseAvailabilityInfo(val isAvailable: Boolean, val message: String?) {
    /**
     * Prints under the name FlutterPurchaseAvailabilityInfo, not the class name.
     */
    override fun toString(): String = "FlutterPurchaseAvailabilityInfo(isAvailable=$isAvailable, message=$message)"
}

/** A subscription purchase; the product counterpart is ProductPurchase. */
data class FlutterSubscriptionPurchase(
        val purchaseId: String,
        val invoiceId: String,
        val orderId: String?,
        val purchaseType: FlutterPurchaseType,
        val status: SubscriptionPurchaseStatus,
        val description: String,
        val purchaseTime: String?,
        val price: Long,
        val amountLabel: String,
        val currency: String,
        val developerPayload: String?,
        val sandbox: Boolean,
        val productId: String,
        val expirationDate: String?,
        val gracePeriodEnabled: Boolean
) {
    /**
     * Prints the fields in constructor order, the same order LazyValue lists them in for type code
     * 149. fromList rebuilds the object by index, so adding or reordering a field means changing
     * both.
     */
    override fun toString(): String = "FlutterSubscriptionPurchase(purchaseId=$purchaseId, invoiceId=$invoiceId, " +
            "orderId=$orderId, purchaseType=$purchaseType, status=$status, description=$description, " +
            "purchaseTime=$purchaseTime, price=$price, amountLabel=$amountLabel, currency=$currency, " +
            "developerPayload=$developerPayload, sandbox=$sandbox, productId=$productId, " +
            "expirationDate=$expirationDate, gracePeriodEnabled=$gracePeriodEnabled)"
}

/** A purchase of either kind: exactly one of the two fields is set. */
data class PurchaseDetails(val productPurchase: ProductPurchase?, val subscriptionPurchase: FlutterSubscriptionPurchase?) {
    /**
     * Prints under the name FlutterPurchase. Either field may be null, and the codec writes both,
     * nulls included.
     */
    override fun toString(): String =
            "FlutterPurchase(productPurchase=$productPurchase, subscriptionPurchase=$subscriptionPurchase)"
}
