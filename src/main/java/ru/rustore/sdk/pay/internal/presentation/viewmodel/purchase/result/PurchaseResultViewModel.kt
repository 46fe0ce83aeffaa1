package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.network.connection.SessionRequestCallback
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvent
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

/** The purchase result screen's model: closes the sheet when the screen times out. */
internal class PurchaseResultViewModel(
    val dependencies: DependencyContainer,
) : ViewModel() {

    /** Tracks the timeout exit and closes the bottom sheet (SessionRequestCallback's last kind). */
    fun onTimeout(type: AnalyticsEvent, invoiceId: InvoiceId, purchaseId: PurchaseId) {
        SessionRequestCallback(this, type, invoiceId, purchaseId, 5).invoke(Unit)
    }
}
