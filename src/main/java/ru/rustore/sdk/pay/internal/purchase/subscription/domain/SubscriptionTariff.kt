package ru.rustore.sdk.pay.internal.purchase.subscription.domain

import ru.rustore.sdk.pay.model.Price

/** Billing period of a tariff, as an ISO-8601 duration such as "P1M". */
internal data class SubscriptionPeriod(val duration: String)

/** One price step of a subscription. */
internal sealed interface SubscriptionTariff {
    val price: Price
    val period: SubscriptionPeriod
}

internal data class BasicTariff(override val price: Price, override val period: SubscriptionPeriod) : SubscriptionTariff

internal data class DiscountTariff(override val price: Price, override val period: SubscriptionPeriod) : SubscriptionTariff

internal data class PeriodTariff(override val price: Price, override val period: SubscriptionPeriod) : SubscriptionTariff

internal data class UnknownTariff(override val price: Price, override val period: SubscriptionPeriod) : SubscriptionTariff
