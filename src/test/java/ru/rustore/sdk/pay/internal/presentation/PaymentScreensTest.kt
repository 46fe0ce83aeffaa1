/*
 * Drives the payment screens of PayActivity against a PayBackend that has payment endpoints and
 * one INVOICE_CREATED consumable purchase, p1. Each test checks which fragment ends up on top,
 * what error text a PurchaseResultFragment receives, which app is started and which payment calls
 * reach the backend. setUp starts the backend, replaces DependencyContainer.instance, then
 * launches the activity and waits for PaymentCreationFragment, so every test begins on the sheet.
 * Screens are opened through PayComponent.openPaymentScreen, through the navigator or by clicks,
 * and WebView clients and JavaScript bridges are called directly. Bank and payment apps are
 * simulated by giving the shadow package manager an activity that handles a URL scheme.
 */
package ru.rustore.sdk.pay.internal.presentation

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.assetsapp.assets_mobile.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.flutter_rustore_pay.PayScreensUser
import ru.rustore.flutter_rustore_pay.PayScreensUser.Companion.waitUntil
import ru.rustore.images.ImageServer
import ru.rustore.pay.backend.PayBackend
import ru.rustore.pay.backend.PaymentEndpoints
import ru.rustore.pay.backend.ReceiptEndpoints
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.network.session.WebAuthorizedSession
import ru.rustore.sdk.pay.internal.payment.method.domain.*
import ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment
import ru.rustore.sdk.pay.internal.presentation.ui.card.*
import ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.ExternalPaymentResultFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PaymentCreationFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.SuccessReceiptFragment
import ru.rustore.sdk.pay.internal.presentation.ui.sberpay.SberPayFragment
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.*
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInProgress
import ru.rustore.sdk.pay.model.ConsoleApplicationId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url

@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = PayBackend()
    private lateinit var payments: PaymentEndpoints
    private lateinit var controller: org.robolectric.android.controller.ActivityController<PayActivity>
    private val activity get() = controller.get()
    private val purchaseId = PurchaseId("p1")

    @Before
    fun setUp() {
        backend.start()
        payments = PaymentEndpoints.register(backend)
        backend.purchases.add(
            JSONObject().put("purchaseId", "p1").put("invoiceId", "i1").put("productType", "CONSUMABLE_PRODUCT")
                .put("status", "INVOICE_CREATED").put("description", "Gold").put("price", 9900)
        )
        // The host's one-time init, redone for this test's Application (RuStorePayClient keeps the first).
        DependencyContainer.instance = DependencyContainer(app, ConsoleApplicationId("screens"), kotlin.collections.builders.f())
        val intent = Intent(app, PayActivity::class.java).putExtra(PayActivity.EXTRA_PURCHASE_ID, "p1")
        controller = Robolectric.buildActivity(PayActivity::class.java, intent).setup()
        // Several tests close screens with popBackStack and expect to land back on this sheet.
        waitUntil { top() is PaymentCreationFragment }
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        backend.stop()
    }

    /**
     * A new PayComponent is built over the current container on every access, so it reflects
     * whatever DependencyContainer.instance holds at that moment.
     */
    private val component get() = PayComponent(DependencyContainer.instance)

    /**
     * The last fragment in the manager's list counts as the visible screen; the result is null
     * when no fragment is attached.
     */
    private fun top(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    /**
     * The result is null unless the top screen is a PurchaseResultFragment, so waiting for a
     * non-null value also waits for that screen. A result screen with no errorMessage argument
     * also gives null, and that is how a success is told apart.
     */
    private fun shownError(): String? = (top() as? PurchaseResultFragment)?.requireArguments()?.getString("errorMessage")

    /** Lets an app on the device open links of [scheme]. */
    private fun install(scheme: String) {
        // Names come from the scheme; for example, bankone gives activity app.bankone.Pay in
        // package app.bankone. With a VIEW/DEFAULT filter for that scheme, links such as bankone:
        // resolve to it.
        val appActivity = ComponentName("app.$scheme", "app.$scheme.Pay")
        shadowOf(app.packageManager).addActivityIfNotPresent(appActivity)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            appActivity,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) }
        )
    }

    /**
     * The !! throws if the fragment has no view with that id, failing at the lookup.
     */
    private fun webViewOf(fragment: Fragment, id: Int): WebView = fragment.requireView().findViewById(id)!!

    @Test
    fun bankAppsOpenTheChosenInstalledBankApp() {
        // use closes the image server when the block ends, on failure too.
        ImageServer.start().use { images ->
            payments.bank("One", "bankone", images.url("/one.png")).bank("Two", "banktwo", images.url("/two.png"))
            install("bankone")
            assertTrue(component.openPaymentScreen(Sbp, purchaseId))
            val screen = top() as BankAppsFragment
            val list = screen.requireView().findViewById<RecyclerView>(R.id.bank_apps_list)!!
            // Waits until both rows are laid out and both logos were fetched from the image
            // server.
            waitUntil { list.childCount == 2 && images.requests.containsAll(listOf("/one.png", "/two.png")) }

            // Two has no app installed, so the click ends on a result screen with the no-app
            // message and launches nothing.
            list.getChildAt(1).performClick()
            waitUntil { shownError() != null }
            assertEquals("No app found to open the payment in Two (banktwo)", shownError())
            activity.supportFragmentManager.popBackStack()

            list.getChildAt(0).performClick()
            waitUntil { top() is ExternalPaymentResultFragment }
            assertEquals("bankone", shadowOf(app).nextStartedActivity.data!!.scheme)
            // Both clicks recorded a payment, the failed one included; each entry is purchase id,
            // method and an empty last field.
            assertEquals(listOf("p1 SBP ", "p1 SBP "), payments.payments)
            activity.supportFragmentManager.popBackStack()
            // Closing the bank list must land on the sheet, which shows the list sat directly
            // above it.
            screen.requireView().findViewById<android.view.View>(R.id.toolbar_close_icon)!!.performClick()
            assertTrue(top() is PaymentCreationFragment)
        }
    }

    @Test
    fun newCardPageRoutesMessagesRedirectsAndErrors() {
        val pageUrl = backend.url() + "pay/card/p1"
        // The cast on the next line runs without waiting, so the navigator must put the new-card
        // screen on top at once.
        DependencyContainer.instance.navigator.openUrl(Url(pageUrl))
        val screen = top() as PurchaseWithNewCardFragment
        val webView = webViewOf(screen, R.id.payment_web_view)
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient as CardWebViewClient
        // The page lifecycle is driven by hand; after onPageFinished the WebView is visible and
        // the progress indicator gone.
        client.onPageStarted(webView, pageUrl, null)
        client.onPageFinished(webView, pageUrl)
        assertEquals(android.view.View.VISIBLE, webView.visibility)
        assertEquals(android.view.View.GONE, screen.progressIndicator!!.visibility)

        // A sub-resource error (mainFrame false) is ignored and the screen stays. An error with
        // neither request nor error details goes to the result screen with both parts printed as
        // null.
        client.onReceivedError(webView, PayScreensUser.redirect(backend.url() + "logo.png", mainFrame = false), null)
        assertTrue(top() is PurchaseWithNewCardFragment)
        client.onReceivedError(webView, null, null)
        assertEquals("Error description: null. Error code: null", shownError())
        activity.supportFragmentManager.popBackStack()

        (shadowOf(webView).getJavascriptInterface("Android") as PostMessageBridge)
            .postMessage("{\"status\":\"fail\",\"message\":\"Card declined\"}")
        // A fail status posted through the Android bridge routes to the result screen with its
        // message as the error.
        assertEquals("Card declined", shownError())
        activity.supportFragmentManager.popBackStack()

        // A redirect to the success path ends on a result screen that carries an in-progress
        // product purchase for p1.
        client.shouldOverrideUrlLoading(webView, PayScreensUser.redirect("https://api.rustore.ru/payment/redirect/success?id=1"))
        val result = top() as PurchaseResultFragment
        assertEquals(purchaseId, (result.result!!.productPurchase as ProductPurchaseInProgress).purchaseId)
    }

    @Test
    fun savedCardPaysWithItsBindingKeyOrReportsWhyNot() {
        // A saved card pays with its binding key: the backend records CARD_BINDING with bind-1,
        // and the card page for p1 is loaded.
        assertTrue(component.openPaymentScreen(SavedCard("bind-1", Url(""), "*1234", Url("")), purchaseId))
        val screen = top() as PurchaseWithSavedCardFragment
        waitUntil { shadowOf(webViewOf(screen, R.id.payment_web_view)).lastLoadedUrl == backend.url() + "pay/card/p1" }
        assertEquals("Gold", screen.productTitle!!.text.toString())
        // Once the page is loaded, the WebView is shown and the progress content hidden.
        assertTrue(screen.webView!!.isShown && !screen.progressContent!!.isShown)
        assertEquals(listOf("p1 CARD_BINDING bind-1"), payments.payments)

        // A blank binding id is refused with its own message.
        component.openPaymentScreen(SavedCard(" ", Url(""), "*1234", Url("")), purchaseId)
        assertEquals("The card binding id is invalid", shownError())

        // Clearing the stored active purchase makes the next attempt fail even with a valid
        // binding key.
        component.getActivePurchaseUseCase.repository.dataSource.activePurchase = null
        component.openPaymentScreen(SavedCard("bind-1", Url(""), "*1234", Url("")), purchaseId)
        assertEquals("The active purchase is invalid", shownError())
        // Only the first attempt reached the backend; both refused attempts stop before a payment
        // call.
        assertEquals(1, payments.payments.size)
    }

    @Test
    fun sberPayShowsTheProductAndOpensSberPay() {
        // With no app for sberpay yet, the attempt ends on the no-app result screen.
        component.openPaymentScreen(SberPay, purchaseId)
        waitUntil { shownError() != null }
        assertEquals("No app found to open the payment in SberPay (sberpay)", shownError())

        install("sberpay")
        assertTrue(component.openPaymentScreen(SberPay, purchaseId))
        val screen = top() as SberPayFragment
        // The title shows p1's description.
        assertEquals("Gold", screen.productTitle?.text.toString())
        waitUntil { top() is ExternalPaymentResultFragment }
        assertEquals("sberpay", shadowOf(app).nextStartedActivity.data!!.scheme)
        // Both attempts reached the backend, including the one that found no app.
        assertEquals(listOf("p1 SBER_PAY ", "p1 SBER_PAY "), payments.payments)
    }

    @Test
    fun webSignInStoresTheSessionOrReportsTheError() {
        ((top() as PaymentCreationFragment).viewModel.value as PurchaseCreationViewModel).openAccount()
        // openAccount on the sheet's view model puts the web sign-in screen on top at once.
        val screen = top() as WebAuthFragment
        val webView = webViewOf(screen, R.id.auth_web_view)
        // The sign-in page is loaded with the app's package name as a query parameter.
        assertTrue(shadowOf(webView).lastLoadedUrl!!.contains("/pay/auth?packageName="))
        val bridge = shadowOf(webView).getJavascriptInterface("Android") as WebAuthJsBridge

        // An error sent by the page routes its message to the result screen.
        bridge.handleError("{\"errorCode\":\"E42\",\"errorId\":\"x\",\"message\":\"Denied\"}")
        assertEquals("Denied", shownError())
        activity.supportFragmentManager.popBackStack()
        val client = shadowOf(webView).webViewClient as WebAuthViewClient
        // As on the card page, a sub-resource error keeps the screen and an empty error goes to
        // the result screen.
        client.onReceivedError(webView, PayScreensUser.redirect(backend.url() + "icon.png", mainFrame = false), null)
        assertTrue(top() is WebAuthFragment)
        client.onReceivedError(webView, null, null)
        assertEquals("Error description: null. Error code: null", shownError())
        activity.supportFragmentManager.popBackStack()

        // Handing the session payload to the bridge stores a WebAuthorizedSession and returns to
        // the sheet; its token is then read back from the session holder.
        bridge.setPayInfo(PaymentEndpoints.SESSION_PAYLOAD)
        waitUntil { top() is PaymentCreationFragment }
        val session = DependencyContainer.instance.sessionHolder.value.sessionStore.reference.get()
        assertEquals("web-token", (session as WebAuthorizedSession).token)
    }

    @Test
    fun externalPaymentPollsUntilPaidThenRoutesItOnceOrRejected() {
        // Receipt endpoints are registered only here, for the receipt form used below.
        ReceiptEndpoints.register(backend)
        payments.bank("One", "bankone", backend.url() + "one.png")
        install("bankone")
        install("sberpay")
        fun click(id: Int) = top()!!.requireView().findViewById<android.view.View>(id)!!.performClick()
        // SBP in the bank app: in progress for a few checks, then paid; the receipt is sent from its result screen.
        assertTrue(component.openPaymentScreen(Sbp, purchaseId))
        val banks = top()!!.requireView().findViewById<RecyclerView>(R.id.bank_apps_list)!!
        waitUntil { banks.childCount == 1 }
        banks.getChildAt(0).performClick()
        // At least two status requests while p1 is still INVOICE_CREATED show that the result
        // screen keeps polling.
        waitUntil { backend.requests("GET", "api/v1/purchases/p1").size >= 2 }
        assertTrue(top() is ExternalPaymentResultFragment)
        // Once p1 is PAID on the backend, a later poll moves to the result screen with no error
        // message.
        backend.purchase("p1").put("status", "PAID")
        waitUntil { top() is PurchaseResultFragment }
        assertEquals(null, shownError())
        click(R.id.receipt_button)
        // The address typed here is sent when the send button is clicked.
        top()!!.requireView().findViewById<android.widget.TextView>(R.id.email_input)!!.text = "user@example.com"
        click(R.id.send_receipt_button)
        waitUntil { top() is SuccessReceiptFragment }
        // SberPay in its app, already paid: its result, then the receipt form.
        assertTrue(component.openPaymentScreen(SberPay, purchaseId))
        // p1 is already PAID, so the SberPay path reaches its result screen without any change on
        // the backend.
        waitUntil { top() is PurchaseResultFragment }
        click(R.id.receipt_button)
        // Several check periods later each payment still has its one result screen, under the receipt screens.
        val end = System.currentTimeMillis() + 7_000
        // The condition only checks the clock, so this call just lets seven seconds pass.
        waitUntil { System.currentTimeMillis() > end }
        // The whole back stack in order: the SBP path with its receipt screens, then the SberPay
        // path on top.
        assertEquals(
            listOf(PaymentCreationFragment::class.java, BankAppsFragment::class.java, ExternalPaymentResultFragment::class.java,
                PurchaseResultFragment::class.java, ReceiptSendingFragment::class.java, SuccessReceiptFragment::class.java, SberPayFragment::class.java,
                ExternalPaymentResultFragment::class.java, PurchaseResultFragment::class.java, ReceiptSendingFragment::class.java),
            activity.supportFragmentManager.fragments.map { it.javaClass }
        )

        // A new external result screen is opened first; cancelling p1 afterwards makes its next
        // check show the rejection.
        DependencyContainer.instance.navigator.openExternalPaymentResult(purchaseId)
        backend.purchase("p1").put("status", "CANCELLED")
        waitUntil { shownError() != null }
        assertEquals("External payment was rejected", shownError())
    }
}
