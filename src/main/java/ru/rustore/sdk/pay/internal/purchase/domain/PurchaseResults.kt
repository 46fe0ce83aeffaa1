package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.reactive.observable.ObservableOnSubscribe

/** State of a purchase being paid, as the payment check sees it. */
internal sealed interface k

/** The payment was rejected, cancelled or expired. */
internal data class i(val purchase: Purchase) : k

/** The purchase is paid. */
internal data class j(val purchase: Purchase) : k

/** The payment is still in progress. */
internal data class PurchaseProcessing(val purchase: Purchase) : k

/** A source of purchase events for ObservableFactory. */
internal interface PurchaseSource : ObservableOnSubscribe<Any?>
