package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import ru.rustore.sdk.pay.internal.logging.AppLogger
import ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PaymentRouter
import ru.rustore.sdk.pay.model.Url

/** The product purchase being paid (paynet's domain type). */
internal typealias ProductPurchaseRecord = ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInProgress

/** One of the fixed redirect URLs the card payment page ends on. */
internal class RedirectUrlRepository(val url: Url)

/**
 * What a card payment page needs to react to its redirects and messages; ViewModelProviders 0
 * builds it, CardPaymentUseCase takes the same ten values.
 */
internal class CardState(
    val successUrlRepository: RedirectUrlRepository,
    val failureUrlRepository: RedirectUrlRepository,
    val getActivePurchaseUseCase: ru.rustore.sdk.pay.internal.purchase.active.domain.GetActivePurchaseUseCase,
    val getPurchaseApplicationUseCase: Any,
    val getProductPurchaseUseCase: ru.rustore.sdk.pay.internal.purchase.product.domain.GetProductPurchaseUseCase,
    val rejectPurchaseUseCase: Any,
    val router: PaymentRouter,
    val analytics: PayAnalytics,
    val postMessageFactory: PostMessageFactory,
    val logger: AppLogger,
)
