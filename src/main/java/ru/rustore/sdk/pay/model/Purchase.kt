/*
 * Public purchase models: the Purchase interface with its product and subscription forms, purchase
 * parameters, availability, and the answer to a purchase request.
 */
package ru.rustore.sdk.pay.model

import java.util.Date

/** A purchase as the back end lists it. */
sealed interface Purchase {
    /**
     * Required in the parsed answer, so it is never empty because of a missing key.
     */
    val purchaseId: PurchaseId
    val invoiceId: InvoiceId
    /**
     * Null when the answer has no orderId or gives it as JSON null.
     */
    val orderId: OrderId?
    val purchaseType: PurchaseType
    /**
     * Holds a ProductPurchaseStatus or a SubscriptionPurchaseStatus depending on the implementing
     * class.
     */
    val status: PurchaseStatus
    val description: Description
    /**
     * Null when the time is missing or does not parse.
     */
    val purchaseTime: Date?
    val price: Price
    val amountLabel: AmountLabel
    val currency: Currency
    /**
     * Null when absent or JSON null.
     */
    val developerPayload: DeveloperPayload?
    val sandbox: Boolean
    /**
     * Empty text when the answer has no productId.
     */
    val productId: ProductId
}

/**
 * Built for every productType except the exact text "SUBSCRIPTION". The parser fills it
 * positionally, so changing the parameter order breaks parsing. quantity defaults to 1.
 */
data class ProductPurchase(
    override val purchaseId: PurchaseId,
    override val invoiceId: InvoiceId,
    override val orderId: OrderId?,
    override val purchaseType: PurchaseType,
    override val status: ProductPurchaseStatus,
    override val description: Description,
    override val purchaseTime: Date?,
    override val price: Price,
    override val amountLabel: AmountLabel,
    override val currency: Currency,
    override val developerPayload: DeveloperPayload?,
    override val sandbox: Boolean,
    override val productId: ProductId,
    val quantity: Quantity,
    val productType: ProductType,
) : Purchase

/**
 * Also filled positionally by the parser. expirationDate is null and gracePeriodEnabled is false
 * when the answer omits them.
 */
data class SubscriptionPurchase(
    override val purchaseId: PurchaseId,
    override val invoiceId: InvoiceId,
    override val orderId: OrderId?,
    override val purchaseType: PurchaseType,
    override val status: SubscriptionPurchaseStatus,
    override val description: Description,
    override val purchaseTime: Date?,
    override val price: Price,
    override val amountLabel: AmountLabel,
    override val currency: Currency,
    override val developerPayload: DeveloperPayload?,
    override val sandbox: Boolean,
    override val productId: ProductId,
    val expirationDate: Date?,
    val gracePeriodEnabled: Boolean,
) : Purchase

/** Parameters of a product purchase; only productId is required. */
data class ProductPurchaseParams(
    val productId: ProductId,
    val quantity: Quantity? = null,
    val orderId: OrderId? = null,
    val developerPayload: DeveloperPayload? = null,
    val appUserId: AppUserId? = null,
    val appUserEmail: AppUserEmail? = null,
)

/** Whether purchases can be made: [Available], or [Unavailable] with the cause. */
sealed class PurchaseAvailabilityResult {
    /**
     * A single shared instance, so it can be checked by identity.
     */
    object Available : PurchaseAvailabilityResult()
    /**
     * The cause explains why purchases cannot be made.
     */
    data class Unavailable(val cause: Throwable) : PurchaseAvailabilityResult()
}

/** Answer to a two-step product purchase. */
data class ProductPurchaseResult(
    val orderId: OrderId?,
    val purchaseId: PurchaseId,
    val productId: ProductId,
    val invoiceId: InvoiceId,
    val purchaseType: PurchaseType,
    val productType: ProductType,
    val quantity: Quantity,
    val sandbox: Boolean,
)
