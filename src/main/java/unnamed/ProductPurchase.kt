/*
 * Immutable record of one purchase: identifiers, purchase and product types, status, price
 * details, optional time and payload, sandbox flag and quantity. equals, hashCode and copy are
 * generated over all fifteen constructor fields, so two purchases differing only in status compare
 * unequal.
 */
package unnamed

data class ProductPurchase(
        val purchaseId: String,
        val invoiceId: String,
        val orderId: String?,
        val purchaseType: FlutterPurchaseType,
        val status: PurchaseStatus,
        val description: String,
        val purchaseTime: String?,
        val price: Long,
        val amountLabel: String,
        val currency: String,
        val developerPayload: String?,
        val sandbox: Boolean,
        val productId: String,
        val quantity: Long,
        val productType: FlutterProductType
) {
    /**
     * The printed name is FlutterProductPurchase rather than the class name, so searches in logs
     * must use that prefix.
     */
    override fun toString(): String {
        return "FlutterProductPurchase(purchaseId=$purchaseId, invoiceId=$invoiceId," +
                " orderId=$orderId, purchaseType=$purchaseType, status=$status, " +
                "description=$description, purchaseTime=$purchaseTime, price=$price, " +
                "amountLabel=$amountLabel, currency=$currency, " +
                "developerPayload=$developerPayload, sandbox=$sandbox, " +
                "productId=$productId, quantity=$quantity, productType=$productType)"
    }
}
