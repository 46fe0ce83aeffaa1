package ru.rustore.sdk.pay.internal.presentation.analytics

import com.google.android.play.core.splitinstall.x
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

/** Parameters sent with every pay sheet event (sdk info, package name, operation id...). */
internal fun interface AnalyticsParamsProvider {
    fun provide(): Map<String, String>
}

/** Sends one named analytics event. */
internal fun interface AnalyticsTracker {
    fun track(name: String, params: Map<String, String>)
}

/** Common parameters plus the tracker: what every screen's analytics needs. */
internal class PayAnalytics(
    val paramsProvider: AnalyticsParamsProvider,
    val tracker: AnalyticsTracker,
) {
    fun commonParams(): Map<String, String> = paramsProvider.provide()

    /** Sent when the user opens the purchase details block. */
    fun trackDetailsClick(event: AnalyticsEvent, invoiceId: InvoiceId, purchaseId: PurchaseId) {
        tracker.track(
            "paySheet.details.click",
            buildMap {
                putAll(paramsProvider.provide())
                x.a(this, event.code, invoiceId)
                put("purchaseId", purchaseId.value)
            }
        )
    }
}

/** Identifies the purchase a screen's events belong to. */
internal data class SheetAnalyticsParams(
    val paymentType: AnalyticsEvent,
    val invoiceId: InvoiceId,
    val purchaseId: PurchaseId,
)
