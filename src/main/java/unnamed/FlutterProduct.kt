/*
 * Immutable product record with type, price label, optional price, image, texts and optional
 * subscription info; equals and hashCode are generated over all nine fields.
 */
package unnamed

data class FlutterProduct(
        val productId: String,
        val type: FlutterProductType,
        val amountLabel: String,
        val price: Long?,
        val currency: String,
        val imageUrl: String,
        val title: String,
        val description: String?,
        val subscriptionInfo: FlutterSubscriptionInfo?
) {
    /**
     * Nullable fields print as null, and subscriptionInfo prints through its own toString.
     */
    override fun toString(): String {
        return "FlutterProduct(productId=$productId, type=$type, " +
                "amountLabel=$amountLabel, price=$price, currency=$currency, " +
                "imageUrl=$imageUrl, title=$title, description=$description, " +
                "subscriptionInfo=$subscriptionInfo)"
    }
}
