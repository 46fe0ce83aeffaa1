/*
 * Immutable outcome of a purchase, with its identifiers, types, quantity and sandbox flag; equals
 * and hashCode cover all eight fields.
 */
package unnamed

data class ProductPurchaseResult(
        val orderId: String?,
        val purchaseId: String,
        val productId: String,
        val invoiceId: String,
        val purchaseType: FlutterPurchaseType,
        val productType: FlutterProductType,
        val quantity: Long,
        val sandbox: Boolean
) {
    /**
     * Prints under the name FlutterProductPurchaseResult, not the class name.
     */
    override fun toString(): String {
        return "FlutterProductPurchaseResult(orderId=$orderId, purchaseId=$purchaseId, " +
                "productId=$productId, invoiceId=$invoiceId, " +
                "purchaseType=$purchaseType, productType=$productType, " +
                "quantity=$quantity, sandbox=$sandbox)"
    }
}
