package ru.rustore.sdk.pay.internal.presentation.ui.purchase.result

import ru.rustore.sdk.install.identifier.internal.di.BundleFactory
import ru.rustore.sdk.pay.internal.presentation.ui.BasePurchaseResultFragment
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult

/** The purchase result screen as the navigator pushes it (SwitchFunction branch 9). */
internal class PurchaseResultFragment : BasePurchaseResultFragment() {

    /** The paid purchase; null when the payment failed. Not kept across re-creation. */
    var result: PurchaseResult? = null

    companion object {
        fun create(result: PurchaseResult?, errorMessage: String?): PurchaseResultFragment = PurchaseResultFragment().also {
            it.result = result
            it.arguments = BundleFactory.bundleOf(
                "errorMessage" to errorMessage,
                "purchaseId" to (result?.productPurchase as? ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInProgress)?.purchaseId,
            )
        }
    }
}
