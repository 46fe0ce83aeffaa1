/*
 * Reacts to the result of sending a receipt to an email address. On failure it reports an
 * analytics event built from the view model's purchase data, then sends an error state with the
 * same email to the view model's events. On success it opens the success screen and passes the
 * address as an argument. The view model supplies the purchase state, analytics, events and
 * router.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.install.identifier.internal.di.BundleFactory
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvents
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.SuccessReceiptFragment
import ru.rustore.sdk.pay.model.AppUserEmail

internal class ReceiptEventHandler(
    private val viewModel: ReceiptViewModel,
    private val value: AppUserEmail,
    private val variant: Int
) : (Any) -> Unit {

    // variant 0 handles a failed send, any other variant a successful one
    override fun invoke(event: Any) {
        when (variant) {
            0 -> {
                // The cast throws ClassCastException if the failure variant receives anything that
                // is not a Throwable.
                val error = event as Throwable

                val productInfo = viewModel.purchaseState.purchase.source.product
                val analytics = viewModel.analytics

                val rustoreAnalytics = productInfo?.productType?.let(AnalyticsEvents::fromProductType)
                val invoiceId = productInfo?.invoiceId
                val purchaseId = viewModel.purchaseId
                val errorType = AnalyticsEvents.errorType(error)
                val errorMessage = error.message
                analytics.tracker.send(
                    "PaySheetGetReceiptSendError",
                    buildMap {
                        putAll(analytics.commonParams())
                        put("error_type", errorType)
                        if (rustoreAnalytics != null) put("rustore_payment", rustoreAnalytics.code)
                        // The invoice id is added only when both the id and its value are
                        // non-null.
                        if (invoiceId != null) invoiceId.value?.let { put("invoiceId", it) }
                        put("purchaseId", purchaseId.value)
                        // A missing message is still sent, as an empty string, so the key is
                        // always present.
                        put("error_message", errorMessage ?: "")
                    }
                )

                // The analytics event is sent first, and the error state follows it.
                viewModel.events.send(ReceiptEmailError(value))
            }
            else -> {
                // The success variant expects Unit, and any other event type fails this cast.
                event as Unit
                val navigator = viewModel.settingsRouter.navigator
                val emailValue = value.value
                val fragment = SuccessReceiptFragment()
                // The address goes in as a plain string under the emailValue key.
                fragment.arguments = BundleFactory.bundleOf("emailValue" to emailValue)
                navigator.open(fragment, SwitchFunction(17, navigator, fragment))
            }
        }
    }
}
