package ru.rustore.sdk.pay.internal.presentation.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.install.identifier.internal.di.BundleFactory
import ru.rustore.sdk.pay.internal.presentation.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithNewCardFragment
import ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.ExternalPaymentResultFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url

/**
 * Pushes the pay screens. Each screen is passed with its transaction body (a SwitchFunction
 * branch 7-17) that adds it; the body first calls [prepare].
 */
internal class Navigator(private val appContext: Context) {

    /** Fragment manager of the pay host activity, set while that activity is alive. */
    var fragmentManager: FragmentManager? = null

    /** The pay host activity while it is alive; other apps' screens are started from it. */
    var hostContext: Context? = null

    val context: Context
        get() = hostContext ?: appContext

    /** The last payment page URL opened with [openUrl]; the new-card screen loads it. */
    var paymentUrl: Url? = null
        private set

    /** Runs [transaction] on a new fragment transaction and commits it. No host, no screen. */
    fun open(fragment: Fragment, transaction: (androidx.fragment.app.a) -> Any?) {
        val manager = fragmentManager ?: return
        val tx = manager.beginTransaction() as androidx.fragment.app.a
        transaction(tx)
        tx.commit()
    }

    /** Closes the top screen. */
    fun back() {
        fragmentManager?.popBackStack()
    }

    /** Shows a result screen, such as the one CardPaymentUseCase.createErrorScreen builds. */
    fun navigate(screen: Fragment) {
        open(screen, SwitchFunction(9, this, screen))
    }

    /** Opens the bank's card form for a new-card payment. */
    fun openUrl(url: Url) {
        paymentUrl = url
        val fragment = PurchaseWithNewCardFragment()
        fragment.arguments = BundleFactory.bundleOf("paymentUrl" to url.value)
        open(fragment, SwitchFunction(10, this, fragment))
    }

    /** Opens the screen that waits for a payment made in another app (SBP bank app, SberPay). */
    fun openExternalPaymentResult(purchaseId: PurchaseId) {
        val fragment = ExternalPaymentResultFragment()
        fragment.arguments = BundleFactory.bundleOf("purchaseId" to purchaseId)
        open(fragment, SwitchFunction(8, this, fragment))
    }

    /** Opens the final screen of a paid purchase. */
    fun openPurchaseResult(result: PurchaseResult) {
        (hostContext as? PayActivity)?.paid = true
        navigate(PurchaseResultFragment.create(result, null))
    }

    /** Opens the receipt e-mail form of a paid purchase. */
    fun openReceiptForm(purchaseId: PurchaseId) {
        val fragment = ReceiptSendingFragment()
        fragment.arguments = BundleFactory.bundleOf("purchaseId" to purchaseId)
        open(fragment, SwitchFunction(16, this, fragment))
    }

    companion object {
        /** Common part of every screen transaction: the screen goes on the back stack. */
        @JvmStatic
        fun prepare(navigator: Navigator, transaction: androidx.fragment.app.a) {
            transaction.addToBackStack(null)
        }
    }
}
