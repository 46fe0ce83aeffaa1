/*
 * Catalogue model of products as the back end lists them, with subscription periods as a sealed
 * set of types.
 */
package ru.rustore.sdk.pay.model

/**
 * price is null when the answer has no "price". subscriptionInfo is null unless a "periods" array
 * is present.
 */
data class Product(
    val productId: ProductId,
    val type: ProductType,
    val amountLabel: AmountLabel,
    val price: Price?,
    val currency: Currency,
    val imageUrl: Url,
    val title: Title,
    val description: Description?,
    val subscriptionInfo: SubscriptionInfo?,
)

data class SubscriptionInfo(val periods: List<SubscriptionPeriod>)

/** One period of a subscription; durations are ISO-8601 strings such as "P1M". */
sealed interface SubscriptionPeriod

/**
 * The price here is a Long, unlike Price, which wraps an Int.
 */
data class TrialPeriod(val price: Long, val duration: String, val currency: String) : SubscriptionPeriod

data class PromoPeriod(val price: Long, val duration: String, val currency: String) : SubscriptionPeriod

data class MainPeriod(val price: Long, val duration: String, val currency: String) : SubscriptionPeriod

/**
 * Grace and hold periods carry only a duration, with no price or currency.
 */
data class GracePeriod(val duration: String) : SubscriptionPeriod

data class HoldPeriod(val duration: String) : SubscriptionPeriod
