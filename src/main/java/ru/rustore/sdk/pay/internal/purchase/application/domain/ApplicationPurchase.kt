/*
 * Models the in-app purchase being paid and holds it in a cache that the repository and interactor
 * pass along. No code here fills or clears the cache.
 */
package ru.rustore.sdk.pay.internal.purchase.application.domain

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

/**
 * Both prices are Price values, so they are amounts in minor units.
 */
internal data class ApplicationPurchaseInfo(val originalPrice: Price, val totalPrice: Price)

/** The in-app purchase in progress. */
internal data class ApplicationPurchase(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val info: ApplicationPurchaseInfo,
    val purchaseType: PurchaseType = PurchaseType.UNDEFINED,
)

internal class ApplicationPurchaseCache {
    @Volatile
    var purchase: ApplicationPurchase? = null
}

/**
 * Only holds the cache. Every access goes through the cache's purchase field.
 */
internal class ApplicationPurchaseRepository(val cache: ApplicationPurchaseCache)

/** Gives the screens the in-app purchase in progress. */
internal class ApplicationPurchaseInteractor(val repository: ApplicationPurchaseRepository)
