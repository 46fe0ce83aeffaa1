package ru.rustore.sdk.pay

import android.content.Context
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.model.ConsoleApplicationId
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.internal.presentation.PayActivity
import ru.rustore.sdk.pay.model.Product
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductPurchaseResult
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreate

/** Entry point of the pay SDK: [init] once, then use [instance]. */
class RuStorePayClient private constructor(private val container: DependencyContainer) {

    /** The user's purchases, optionally of one product type and status. */
    @JvmOverloads
    fun getPurchases(productType: ProductType? = null, purchaseStatus: PurchaseStatus? = null): Single<List<Purchase>> =
        container.purchaseInteractor.value.getPurchases(productType, purchaseStatus)

    /** One purchase by its id. */
    fun getPurchase(purchaseId: PurchaseId): Single<Purchase> = container.purchaseInteractor.value.getPurchase(purchaseId)

    /** Confirms a paid two-step purchase. */
    @JvmOverloads
    fun confirmTwoStepPurchase(purchaseId: PurchaseId, developerPayload: DeveloperPayload? = null): Single<Unit> =
        container.purchaseInteractor.value.confirmTwoStepPurchase(purchaseId, developerPayload)

    /**
     * Starts a two-step (hold, then confirm) purchase of a product: creates it, shows the pay screens for it from
     * [host] and answers once they end (the purchase when paid, an error when left unpaid).
     */
    @JvmOverloads
    fun purchaseTwoStep(params: ProductPurchaseParams, host: Context = container.context): Single<ProductPurchaseResult> =
        PayActivity.pay(host, container.purchaseInteractor.value.purchaseTwoStep(params))

    /** A one-step purchase of a product, paid at once with no confirmation; the screens as [purchaseTwoStep]. */
    @JvmOverloads
    fun purchase(params: ProductPurchaseParams, host: Context = container.context): Single<ProductPurchaseResult> =
        PayActivity.pay(host, container.purchaseInteractor.value.purchase(params))

    /** The products of these ids that the back end knows. */
    fun getProducts(productIds: List<ProductId>): Single<List<Product>> = container.purchaseInteractor.value.getProducts(productIds)

    /** [PurchaseAvailabilityResult.Available] when the back end grants this app its (anonymous) session, else why not. */
    fun getPurchaseAvailability(): Single<PurchaseAvailabilityResult> = SingleCreate { emitter ->
        container.sessionHolder.value.anonymousSessionFactory.create().subscribe(
            { emitter.onSuccess(PurchaseAvailabilityResult.Unavailable(it)) },
            { emitter.onSuccess(PurchaseAvailabilityResult.Available) },
        )
    }

    companion object {
        @Volatile
        private var client: RuStorePayClient? = null

        /** Builds the SDK's dependency container; later calls keep the first one. */
        @JvmStatic
        @JvmOverloads
        fun init(context: Context, consoleApplicationId: String, options: Map<String, Any?> = emptyMap()): RuStorePayClient =
            synchronized(this) {
                client ?: run {
                    val builder = kotlin.collections.builders.f()
                    builder.putAll(options)
                    val container = DependencyContainer(context.applicationContext ?: context, ConsoleApplicationId(consoleApplicationId), builder)
                    DependencyContainer.instance = container
                    // The pay screens load their images through the one loader.
                    ru.rustore.sdk.imaging.internal.ImageLoader(container.context, android.os.Handler(android.os.Looper.getMainLooper()))
                    RuStorePayClient(container).also { client = it }
                }
            }

        /** The client [init] built. */
        @JvmStatic
        val instance: RuStorePayClient
            get() = client ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                "To get an instance of the RuStorePayClient, you must first initialize it"
            )
    }
}
