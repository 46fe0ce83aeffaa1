package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.reactive.observable.ObservableOnSubscribe

/** State of a purchase being paid, as the payment check sees it. */
internal sealed interface PurchasePaymentState

/** The payment was rejected, cancelled or expired. */
internal data class PurchaseRejected(val purchase: Purchase) : PurchasePaymentState

/** The purchase is paid. */
internal data class PurchasePaid(val purchase: Purchase) : PurchasePaymentState

/** The payment is still in progress. */
internal data class PurchaseProcessing(val purchase: Purchase) : PurchasePaymentState

/** A source of purchase events for ObservableFactory. */
internal interface PurchaseSource : ObservableOnSubscribe<Any?>
