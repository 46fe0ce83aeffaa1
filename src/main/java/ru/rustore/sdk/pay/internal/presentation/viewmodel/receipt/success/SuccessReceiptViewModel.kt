package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

import androidx.fragment.app.p
import androidx.lifecycle.ViewModel

import com.google.android.play.core.splitinstall.i

import ru.rustore.sdk.imaging.internal.ReactiveOperators
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvents
import ru.rustore.sdk.pay.internal.presentation.navigation.router.SupportRouter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.core.SchedulerProvider
import ru.rustore.sdk.reactive.observable.SubscriptionHandle
import ru.rustore.sdk.reactive.single.SingleFromCallable

/**
 * SuccessReceiptViewModel
 *
 * ViewModel для окна успешной отправки чека на email.
 *
 *
 * Обязанности:
 *  - Получает зависимости из DependencyContainer:
 *      - информацию о покупке — для аналитики;
 *      - SupportRouter — для навигации;
 *      - аналитику — для отправки событий.
 *  - Хранит состояние экрана с адресом, на который отправлен чек.
 *  - Отправляет аналитическое событие об отправке чека.
 *  - Подписывается на Single с задержкой 3000 мс.
 *  - Отменяет подписку при очистке ViewModel в onCleared().
 *
 * @param email Email, на который отправлен чек.
 *
 * @property router Роутер поддержки, используется для навигации.
 * @property sendReceipt Состояние экрана успешной отправки чека.
 * @property receiptObservable Подписка, отменяемая при очистке ViewModel.
 */
internal class SuccessReceiptViewModel(email: String) : ViewModel() {

    val router: SupportRouter
    val sendReceipt: i
    val receiptObservable: SubscriptionHandle?

    init {
        // Throws RuStorePayClientNotCreated before any field is set when DependencyContainer has
        // no instance.
        val depContainer = DependencyContainer.instance
            ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                "To get an instance of the RuStorePayClient, you must first initialize it"
            )
        val productInfo = depContainer.productInfo

        router = depContainer.supportRouter
        val analytics = depContainer.analytics
        sendReceipt = i(16, MutableScreenState(SuccessReceiptSendingState(email)))
        val product = productInfo.purchase.source.product
        val rustoreAnalytics = product?.productType?.let(AnalyticsEvents::fromProductType)
        val invoiceId = product?.invoiceId
        // Here purchaseId comes from the product and may be absent, so it is added conditionally.
        val purchaseId = product?.purchaseId
        val sdkInfo = analytics.sdkInfoProvider.get().run {
            buildMap {
                putAll(
                    mapOf(
                        "sdkName" to "ru.rustore.sdk:pay",
                        "sdkType" to type,
                        "sdkVersion" to "10.1.0"
                    )
                )
                put("payment_operation_id", analytics.operationId.get())
                put("payment_sheet_type", "1")
                put("sandbox", AnalyticsEvents.sandbox(analytics.environment.get()))
                // Negation of isInstalled, sent as the string "true" or "false".
                put("without_rustore", (!analytics.rustoreInstalled.isInstalled()).toString())
                put("package_name", analytics.context.packageName)
                // appVersion is omitted when unavailable rather than sent as null.
                analytics.appVersion.get()?.let { put("appVersion", it) }
            }
        }
        analytics.tracker.send(
            "PaySheetGetReceiptSended",
            buildMap {
                // SDK info goes first; product keys added below replace any same-named key.
                putAll(sdkInfo)
                // Each product key is added only when both the id and its value are non-null.
                if (rustoreAnalytics != null)
                    put("rustore_payment", rustoreAnalytics.code)
                if (invoiceId != null)
                    invoiceId.value?.let { put("invoiceId", it) }
                if (purchaseId != null)
                    purchaseId.value?.let { put("purchaseId", it) }
            }
        )

        // A no-op Single delayed by 3000 ms, wrapped with the background scheduler and then the
        // main one; only the delay matters.
        receiptObservable = android.support.v4.media.session.a.t(
            _COROUTINE.a.F(
                com.google.android.gms.common.wrappers.a.D(
                    ReactiveOperators.delay(SingleFromCallable(SuccessReceiptNoOpAction), 3000L),
                    SchedulerProvider.background()
                ),
                SchedulerProvider.main()
            ),
            p(26, this)
        )
    }


    override fun onCleared() {
        // Disposing cancels a pending delay so nothing runs after the ViewModel is cleared.
        receiptObservable?.dispose()
    }
}
