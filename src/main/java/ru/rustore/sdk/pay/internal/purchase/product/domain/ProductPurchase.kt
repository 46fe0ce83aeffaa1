package ru.rustore.sdk.pay.internal.purchase.product.domain

import java.util.concurrent.atomic.AtomicReference
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.Url

/** What is being bought: a product (with prices) or a subscription. */
internal sealed interface ProductKind {
    val icon: Url
    val title: Title
}

/** A product; coupons change its total price. */
internal data class ProcessingProduct(
    override val icon: Url,
    override val title: Title,
    val originalPrice: Price,
    val totalPrice: Price,
) : ProductKind

/** A subscription. */
internal data class ProcessingSubscription(override val icon: Url, override val title: Title) : ProductKind

/** The product purchase in progress. */
internal data class ProductPurchaseInProgress(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val productType: ProductType,
    val kind: ProductKind,
    val purchaseType: PurchaseType = PurchaseType.UNDEFINED,
)

/** Holds the product purchase in progress ([product] and [productPurchase] are the same value). */
internal class ProductPurchaseCache {
    @Volatile
    var product: ProductPurchaseInProgress? = null

    var productPurchase: ProductPurchaseInProgress?
        get() = product
        set(value) { product = value }
}

/** The screens read the cache as cache, dataSource or source. */
internal class ProductPurchaseRepository(val cache: ProductPurchaseCache) {
    val dataSource: ProductPurchaseCache get() = cache
    val source: ProductPurchaseCache get() = cache
}

/** Gives the screens the product purchase in progress. */
internal class GetProductPurchaseUseCase(val repository: ProductPurchaseRepository) {
    val purchase: ProductPurchaseRepository get() = repository
}

/** Updates the product purchase in progress. */
internal class PurchaseProductInteractor(private val repository: ProductPurchaseRepository) {
    fun updatePurchaseType(purchaseType: PurchaseType) {
        val cache = repository.cache
        cache.product = cache.product?.copy(purchaseType = purchaseType)
    }
}
