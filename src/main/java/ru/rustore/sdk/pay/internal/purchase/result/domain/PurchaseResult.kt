package ru.rustore.sdk.pay.internal.purchase.result.domain

/** The finished purchase the result screen shows. */
internal data class PurchaseResult(val productPurchase: Any?)
