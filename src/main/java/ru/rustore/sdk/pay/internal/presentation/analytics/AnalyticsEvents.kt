package ru.rustore.sdk.pay.internal.presentation.analytics

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ru.rustore.sdk.pay.internal.payment.method.domain.NewCard
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedCard
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPay
import ru.rustore.sdk.pay.internal.payment.method.domain.Sbp
import ru.rustore.sdk.pay.model.ProductType

/** Maps domain values to the codes the analytics events carry. */
internal object AnalyticsEvents {

    fun fromProductType(productType: ProductType): AnalyticsEvent = when (productType) {
        ProductType.SUBSCRIPTION -> AnalyticsEvent.SUBSCRIPTION
        ProductType.NON_CONSUMABLE_PRODUCT -> AnalyticsEvent.NON_CONSUMABLE_PRODUCT
        else -> AnalyticsEvent.CONSUMABLE_PRODUCT
    }

    /** "network" for connection failures, otherwise the exception's simple class name. */
    fun errorType(error: Throwable): String = when (error) {
        is UnknownHostException, is ConnectException, is SocketTimeoutException -> "network"
        else -> error::class.java.simpleName
    }

    /** "true" when the payment runs against the sandbox environment. */
    fun sandbox(sandboxEnabled: Boolean?): String = (sandboxEnabled == true).toString()

    /** Value of "method_type" for a payment method. */
    fun methodType(method: PaymentMethod): String = when (method) {
        is NewCard -> "new_card"
        is Sbp -> "sbp"
        is SavedCard -> "saved_card"
        is SberPay -> "sber_pay"
        is SavedMethod -> "saved_method"
        else -> method::class.java.simpleName
    }
}
