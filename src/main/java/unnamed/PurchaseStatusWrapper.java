/*
 * Pair of a product purchase status and a subscription purchase status in final fields, either of
 * which may be null. equals, hashCode and toString all derive from the two fields.
 */
package unnamed;

public final class PurchaseStatusWrapper {
    public final PurchaseStatus productPurchaseStatus;
    public final SubscriptionPurchaseStatus subscriptionPurchaseStatus;

    public PurchaseStatusWrapper(PurchaseStatus purchaseStatus, SubscriptionPurchaseStatus subscriptionPurchaseStatus) {
        this.productPurchaseStatus = purchaseStatus;
        this.subscriptionPurchaseStatus = subscriptionPurchaseStatus;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseStatusWrapper)) {
            return false;
        }
        PurchaseStatusWrapper purchaseStatusWrapper = (PurchaseStatusWrapper) other;
        // The fields are compared with ==, so two wrappers are equal only when they hold the same
        // two references, nulls included.
        return this.productPurchaseStatus == purchaseStatusWrapper.productPurchaseStatus && this.subscriptionPurchaseStatus == purchaseStatusWrapper.subscriptionPurchaseStatus;
    }

    @Override
    public int hashCode() {
        PurchaseStatus purchaseStatus = this.productPurchaseStatus;
        // Null counts as 0. For example, a null product status with a subscription status hashing
        // to 7 gives 0 * 31 + 7 = 7.
        int hashCode = (purchaseStatus == null ? 0 : purchaseStatus.hashCode()) * 31;
        SubscriptionPurchaseStatus subscriptionPurchaseStatus = this.subscriptionPurchaseStatus;
        return hashCode + (subscriptionPurchaseStatus != null ? subscriptionPurchaseStatus.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FlutterPurchaseStatusWrapper(productPurchaseStatus=" + this.productPurchaseStatus + ", subscriptionPurchaseStatus=" + this.subscriptionPurchaseStatus + ')';
    }
}
