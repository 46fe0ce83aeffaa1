package ru.rustore.sdk.pay.internal.presentation.tariff

import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionPeriod

/** A subscription tariff as the sheet shows it: a display price and its period. */
internal interface Tariff {
    val price: String
    val interval: SubscriptionPeriod
}
