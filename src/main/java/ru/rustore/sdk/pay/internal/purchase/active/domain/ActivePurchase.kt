package ru.rustore.sdk.pay.internal.purchase.active.domain

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

/** Kind of the purchase in progress; its analytics code is "2", "3" or "4". */
internal sealed interface ActivePurchaseType

/** An application (in-app) purchase. */
internal object ApplicationPurchaseType : ActivePurchaseType

/** A product purchase. */
internal object ProductPurchaseType : ActivePurchaseType

/** A subscription purchase. */
internal object SubscriptionPurchaseType : ActivePurchaseType

/** The purchase in progress. */
internal data class ActivePurchase(val purchaseId: PurchaseId, val type: ActivePurchaseType, val invoiceId: InvoiceId)

/** How the purchase in progress is being paid. */
internal sealed interface ActivePurchasePayment

/** Being paid with a saved card. */
internal object ActivePurchaseWithSavedCard : ActivePurchasePayment

/** Being paid by SBP ([INSTANCE] is the one value). */
internal class ActivePurchaseWithSbp private constructor() : ActivePurchasePayment {
    companion object {
        @JvmField
        val INSTANCE = ActivePurchaseWithSbp()
    }
}

/** Holds the purchase in progress. */
internal class ActivePurchaseDataSource {
    @Volatile
    var activePurchase: ActivePurchase? = null
}

/** Holds how the purchase in progress is being paid. */
internal class ActivePurchasePaymentDataSource {
    @Volatile
    var activePurchase: ActivePurchasePayment? = null
}

internal class ActivePurchaseRepository(val dataSource: ActivePurchaseDataSource)

internal class GetActivePurchaseUseCase(val repository: ActivePurchaseRepository)
