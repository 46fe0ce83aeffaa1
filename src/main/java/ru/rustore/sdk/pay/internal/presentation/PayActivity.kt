/*
 * Runs the payment screens for one purchase in their own activity and turns how they end into the
 * result of a reactive call. pay registers an emitter under the purchase id and starts the
 * activity. onCreate loads that purchase off the main thread, stores it in the dependency
 * container as the product in progress and the active purchase, and adds the creation fragment.
 * The navigator borrows this activity's fragment manager and context until onDestroy. Once the
 * activity is really finishing, onDestroy removes the pending entry and completes it with success
 * if paid was set, or else with the load failure or a generic error.
 */
package ru.rustore.sdk.pay.internal.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.ConcurrentHashMap
import com.assetsapp.assets_mobile.R
import ru.rustore.sdk.pay.RuStorePayClient
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PaymentCreationFragment
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProcessingProduct
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInProgress
import ru.rustore.sdk.pay.model.ProductPurchase
import ru.rustore.sdk.pay.model.ProductPurchaseResult
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.SchedulerProvider
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreate
import ru.rustore.sdk.reactive.single.SingleEmitter

/**
 * Hosts the pay screens in [R.id.pay_container]: initialises the pay module, lends the Navigator its
 * fragment manager, loads the purchase of the "purchaseId" extra and opens the purchase sheet for it. Finishing,
 * it answers the [pay] call waiting for that purchase.
 */
class PayActivity : FragmentActivity() {

    /**
     * The purchase load still running; disposed in onDestroy so its callbacks never touch a
     * destroyed activity.
     */
    private var loading: Disposable? = null

    /** Set when the screens reach the paid result ([ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.openPurchaseResult]). */
    internal var paid = false
    /**
     * The load error, kept so onDestroy can fail the waiting pay call with it instead of the
     * generic message.
     */
    private var failure: Throwable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pay puts only the purchase id in the intent, so on that path the module is initialised
        // with this app's own package name.
        RuStorePayClient.init(this, intent.getStringExtra(EXTRA_APPLICATION_ID) ?: packageName)
        // The container gets pay_container as its id so fragments can be placed in it and restored
        // into it after recreation.
        setContentView(FrameLayout(this).apply { id = R.id.pay_container })
        val container = DependencyContainer.instance
        container.navigator.fragmentManager = supportFragmentManager
        container.navigator.hostContext = this
        val purchaseId = intent.getStringExtra(EXTRA_PURCHASE_ID)
        // After recreation the fragment manager restores the screens itself, so nothing is
        // reloaded; with no purchase id nothing loads and the container stays empty.
        if (savedInstanceState != null || purchaseId == null) return
        // The first subscribe lambda handles the error: it keeps the cause and finishes, which
        // makes onDestroy report the failure.
        loading = container.purchaseInteractor.value.getPurchase(PurchaseId(purchaseId))
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.main())
            .subscribe({ failure = it; finish() }, { openSheet(container, it) })
    }

    /** Keeps [purchase] as the purchase in progress, then shows the sheet (its view model reads it). */
    private fun openSheet(container: DependencyContainer, purchase: Purchase) {
        // A purchase that is not a ProductPurchase is handled as a subscription.
        val type = (purchase as? ProductPurchase)?.productType ?: ProductType.SUBSCRIPTION
        // The product in progress is built from the purchase itself, with an empty image URL, the
        // description as title and the price given twice.
        val kind = ProcessingProduct(Url(""), Title(purchase.description.value), purchase.price, purchase.price)
        // Both values are stored before the fragment is added, because the sheet's view model
        // reads them when it starts.
        container.productInfo.repository.cache.product = ProductPurchaseInProgress(purchase.purchaseId, purchase.invoiceId, type, kind)
        container.getActivePurchaseUseCase.value.repository.dataSource.activePurchase = ActivePurchase(
            purchase.purchaseId,
            if (type == ProductType.SUBSCRIPTION) ru.rustore.sdk.pay.internal.purchase.active.domain.SubscriptionPurchaseType
            else ru.rustore.sdk.pay.internal.purchase.active.domain.ProductPurchaseType,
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
        // The navigator is cleared only if it still points to this activity, so a newer
        // PayActivity that already took it over keeps it.
        DependencyContainer.instance?.navigator?.takeIf { it.hostContext === this }?.let {
            it.fragmentManager = null
            it.hostContext = null
        }
        // Only a finishing activity with a purchase id answers. A rotation leaves the entry for
        // the recreated instance, and removing the entry lets each pay call be completed at most
        // once.
        val (created, emitter) = intent.getStringExtra(EXTRA_PURCHASE_ID)?.takeIf { isFinishing }?.let { pending.remove(it) } ?: return
        // Success returns the ProductPurchaseResult that pay was given, not the purchase loaded in
        // onCreate.
        if (paid) emitter.onSuccess(created)
        else emitter.onError(failure ?: RuStorePaymentException.RuStorePaymentCommonException("The pay screens were closed unpaid"))
    }

    companion object {
        /**
         * Intent extra keys shared by pay, which writes them, and onCreate and onDestroy, which
         * read them.
         */
        const val EXTRA_PURCHASE_ID = "purchaseId"
        const val EXTRA_APPLICATION_ID = "consoleApplicationId"

        /** The answers waiting for the screens, by purchase id; PayActivity finishing completes them. */
        private val pending = ConcurrentHashMap<String, Pair<ProductPurchaseResult, SingleEmitter<ProductPurchaseResult>>>()

        /** Opens the screens for the purchase [created] gives, from [host]; answers it once they end paid, else an error. */
        fun pay(host: Context, created: Single<ProductPurchaseResult>): Single<ProductPurchaseResult> =
            created.observeOn(SchedulerProvider.main()).flatMap { purchase ->
                SingleCreate { emitter ->
                    pending[purchase.purchaseId.value] = purchase to emitter
                    // The emitter is registered before the activity starts, so onDestroy of that
                    // activity can always find it.
                    val intent = Intent(host, PayActivity::class.java).putExtra(EXTRA_PURCHASE_ID, purchase.purchaseId.value)
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK; observeOn(main) puts the start on the main thread.
                    host.startActivity(if (host is Activity) intent else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
    }
}
