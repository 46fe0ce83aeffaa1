/*
 * Enumerations of the pay model. PurchaseStatus lets product and subscription statuses be handled
 * as one type.
 */
package ru.rustore.sdk.pay.model

enum class ProductType { CONSUMABLE_PRODUCT, NON_CONSUMABLE_PRODUCT, SUBSCRIPTION }

enum class PurchaseType { ONE_STEP, TWO_STEP, UNDEFINED }

enum class SdkTheme { LIGHT, DARK }

/** Status of a purchase: a product status or a subscription status. */
sealed interface PurchaseStatus {
    /**
     * Each enum supplies this through its built-in name, so statuses can be compared as text.
     */
    val name: String
}

enum class ProductPurchaseStatus : PurchaseStatus { INVOICE_CREATED, CANCELLED, PROCESSING, REJECTED, EXPIRED, PAID, CONFIRMED, REFUNDED, REVERSED }

/**
 * ACTIVE, PAUSED, TERMINATED and CLOSED exist only for subscriptions.
 */
enum class SubscriptionPurchaseStatus : PurchaseStatus { INVOICE_CREATED, CANCELLED, PROCESSING, REJECTED, EXPIRED, ACTIVE, PAUSED, TERMINATED, CLOSED }
