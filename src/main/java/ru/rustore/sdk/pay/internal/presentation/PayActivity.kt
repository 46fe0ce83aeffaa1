package ru.rustore.sdk.pay.internal.presentation

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.assetsapp.assets_mobile.R
import ru.rustore.sdk.pay.RuStorePayClient
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PaymentCreationFragment
import ru.rustore.sdk.pay.internal.purchase.active.domain.a as ActivePurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProcessingProduct
import ru.rustore.sdk.pay.internal.purchase.product.domain.g as ProductPurchaseInProgress
import ru.rustore.sdk.pay.model.ProductPurchase
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.SchedulerProvider

/**
 * Hosts the pay screens in [R.id.pay_container]: initialises the pay module, lends the Navigator its
 * fragment manager, loads the purchase of the "purchaseId" extra and opens the purchase sheet for it.
 */
class PayActivity : FragmentActivity() {

    private var loading: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RuStorePayClient.init(this, intent.getStringExtra(EXTRA_APPLICATION_ID) ?: packageName)
        setContentView(FrameLayout(this).apply { id = R.id.pay_container })
        val container = DependencyContainer.instance
        container.navigator.fragmentManager = supportFragmentManager
        container.navigator.hostContext = this
        val purchaseId = intent.getStringExtra(EXTRA_PURCHASE_ID)
        if (savedInstanceState != null || purchaseId == null) return
        loading = container.purchaseInteractor.value.getPurchase(PurchaseId(purchaseId))
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.main())
            .subscribe({ finish() }, { openSheet(container, it) })
    }

    /** Keeps [purchase] as the purchase in progress, then shows the sheet (its view model reads it). */
    private fun openSheet(container: DependencyContainer, purchase: Purchase) {
        val type = (purchase as? ProductPurchase)?.productType ?: ProductType.SUBSCRIPTION
        val kind = ProcessingProduct(Url(""), Title(purchase.description.value), purchase.price, purchase.price)
        container.productInfo.repository.cache.product = ProductPurchaseInProgress(purchase.purchaseId, purchase.invoiceId, type, kind)
        container.getActivePurchaseUseCase.value.repository.dataSource.activePurchase = ActivePurchase(
            purchase.purchaseId,
            if (type == ProductType.SUBSCRIPTION) ru.rustore.sdk.pay.internal.purchase.active.domain.h
            else ru.rustore.sdk.pay.internal.purchase.active.domain.g,
            purchase.invoiceId,
        )
        val fragment = PaymentCreationFragment()
        val tx = supportFragmentManager.beginTransaction() as androidx.fragment.app.a
        tx.e(R.id.pay_container, fragment, PaymentCreationFragment::class.java.simpleName, 1)
        tx.commit()
    }

    override fun onDestroy() {
        loading?.dispose()
        super.onDestroy()
        DependencyContainer.instance?.navigator?.takeIf { it.hostContext === this }?.let {
            it.fragmentManager = null
            it.hostContext = null
        }
    }

    companion object {
        const val EXTRA_PURCHASE_ID = "purchaseId"
        const val EXTRA_APPLICATION_ID = "consoleApplicationId"
    }
}
