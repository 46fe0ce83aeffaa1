/*
 * Exercises PayActivity's purchase sheet, the payment method list and the coupon list against a
 * PayBackend. The backend has payment and sheet endpoints and one INVOICE_CREATED consumable, p1,
 * priced 9900. Each test sets the sheet's offered methods and coupons on SheetEndpoints before
 * launching, then waits for PaymentCreationFragment. Helpers look up views on whichever fragment
 * is on top, click and then drain the main looper, and poll under a ten-second limit. Assertions
 * read shown texts, toasts, started activities and the payments the backend recorded.
 */
package ru.rustore.sdk.pay.internal.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.assetsapp.assets_mobile.R
import java.net.ServerSocket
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.rustore.pay.backend.PayBackend
import ru.rustore.pay.backend.PaymentEndpoints
import ru.rustore.pay.backend.SheetEndpoints
import ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithNewCardFragment
import ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponListFragment
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PaymentCreationFragment
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthFragment

/** The purchase sheet, payment methods and coupons, through PayActivity and the pay back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class PurchaseSheetTest {
    private val backend = PayBackend()
    private lateinit var payments: PaymentEndpoints
    private lateinit var sheet: SheetEndpoints
    private lateinit var controller: ActivityController<PayActivity>

    @Before
    fun setUp() {
        backend.keyId = "sheet-" + System.nanoTime() // the pay module outlives a test; its key cache must not
        backend.start()
        payments = PaymentEndpoints.register(backend)
        sheet = SheetEndpoints.register(backend)
        backend.purchases.add(
            JSONObject().put("purchaseId", "p1").put("invoiceId", "i1").put("productType", "CONSUMABLE_PRODUCT")
                .put("status", "INVOICE_CREATED").put("description", "Gold").put("price", 9900)
        )
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        backend.stop()
    }

    /**
     * The id defaults to p1; a test that launches another id must add that purchase to the backend
     * first.
     */
    private fun launch(purchaseId: String = "p1") {
        val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java).putExtra(PayActivity.EXTRA_PURCHASE_ID, purchaseId)
        controller = Robolectric.buildActivity(PayActivity::class.java, intent).setup()
        waitUntil { top() is PaymentCreationFragment }
    }

    /**
     * The last attached fragment counts as the screen on top.
     */
    private fun top(): Fragment? = controller.get().supportFragmentManager.fragments.lastOrNull()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun view(id: Int): View = top()!!.requireView().findViewById(id)!!

    private fun text(id: Int): String = (view(id) as TextView).text.toString()

    /**
     * Idling after the click runs the work it posted, so the next read sees the new screen or
     * state.
     */
    private fun click(id: Int) {
        view(id).performClick()
        idle()
    }

    /**
     * Each round checks, then idles and sleeps 20 ms. After ten seconds the assertTrue fails with
     * the top fragment and the method and path of every request the backend saw.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out: " + top() + " " + backend.requests.map { it.method + " " + it.path }, System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun purchaseSheetShowsThePurchaseAndEachControlMovesOn() {
        sheet.method("NEW_CARD")
        launch()
        // A price of 9900 shows as 99 ₽, so prices are in hundredths with zero decimals dropped;
        // 24950 shows as 249.50 ₽ in the subscription test.
        assertEquals("99 ₽", text(R.id.creation_title))
        assertEquals("New card", text(R.id.creation_payment_method_text))

        click(R.id.creation_expand_icon)
        assertTrue(view(R.id.creation_details).isShown)

        click(R.id.creation_legal_link)
        // The legal link opens outside the app, so its URL is read from the next started activity.
        assertEquals("https://www.rustore.ru/help/legal/concent", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        click(R.id.creation_account)
        assertTrue(top() is WebAuthFragment)
        // Popping the sign-in screen returns to the sheet before the pay button is clicked.
        controller.get().supportFragmentManager.popBackStack()

        click(R.id.creation_pay_button)
        waitUntil { top() is PurchaseWithNewCardFragment }
        // Paying with NEW_CARD records one CARD payment with an empty last field and opens the
        // new-card page.
        assertEquals(listOf("p1 CARD "), payments.payments)
    }

    @Test
    fun subscriptionSheetShowsItsPrice() {
        sheet.method("NEW_CARD")
        backend.purchases.add(
            JSONObject().put("purchaseId", "s1").put("invoiceId", "i2").put("productType", "SUBSCRIPTION")
                .put("status", "INVOICE_CREATED").put("description", "Premium").put("price", 24950)
        )
        launch("s1")
        assertEquals("249.50 ₽", text(R.id.creation_title))
        assertEquals("Pay 249.50 ₽", text(R.id.creation_pay_button))
    }

    @Test
    fun paymentMethodsShowARefusedNewCardPayment() {
        sheet.method("NEW_CARD")
        // This route answers every payment POST with 400 and code REFUSED, so the payment attempt
        // below ends in that message.
        backend.route("POST", "api/v1/purchases/[^/]+/payment") { PayBackend.json(400, "{\"code\":\"REFUSED\",\"message\":\"Card payments are off\"}") }
        launch()
        click(R.id.creation_payment_method)
        // The method list's purchase button starts the refused payment, and its message appears as
        // a toast.
        click(R.id.purchase_button)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Card payments are off", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun paymentMethodsListTheOffersAndPayWithTheSelectedOne() {
        sheet.method("SBP").method("SBER_PAY")
        launch()
        // The sheet must show SBP, the first method offered, as the selected one.
        waitUntil { text(R.id.creation_payment_method_text) == "SBP" }

        click(R.id.creation_payment_method)
        val list = view(R.id.payment_methods_list) as RecyclerView
        // The list has three rows for two offered methods; clicking the third pays with SBER_PAY.
        waitUntil { list.childCount == 3 }
        list.getChildAt(2).performClick()
        click(R.id.purchase_button)
        waitUntil { payments.payments == listOf("p1 SBER_PAY ") }
    }

    @Test
    fun couponListAppliesThePickedCouponAndTheSheetRemovesIt() {
        // Coupon c1 has a nominal of 1000, which shows as 10 ₽ and brings 9900 down to 8900, shown
        // as 89 ₽.
        sheet.method("SBP").coupon("c1", 1000, "Games").coupon("c2", 500, "Books")
        launch()
        waitUntil { text(R.id.creation_coupon_text) == "Coupons available: 2" }

        click(R.id.creation_coupon_field)
        val list = view(R.id.coupons_list) as RecyclerView
        waitUntil { list.childCount == 2 }
        assertEquals("10 ₽", (list.getChildAt(0).findViewById<TextView>(R.id.coupon_item_nominal))!!.text.toString())
        list.getChildAt(0).findViewById<View>(R.id.coupon_item)!!.performClick()
        // Popping the coupon list returns to the sheet, which then shows the discounted total.
        controller.get().supportFragmentManager.popBackStack()
        waitUntil { text(R.id.creation_title) == "89 ₽" }
        assertEquals("-10 ₽", text(R.id.creation_coupon_text))

        // Removing the coupon restores 99 ₽ on the sheet and on the method list's SBP button.
        click(R.id.creation_coupon_remove)
        waitUntil { text(R.id.creation_coupon_text) == "Coupons available: 2" }
        assertEquals("99 ₽", text(R.id.creation_title))
        click(R.id.creation_payment_method)
        assertEquals("99 ₽", text(R.id.sbp_purchase_button_price))
    }

    @Test
    fun whilePayingTheCouponsAreLocked() {
        sheet.method("NEW_CARD").coupon("c1", 1000, "Games")
        launch()
        waitUntil { text(R.id.creation_coupon_text) == "Coupons available: 1" }
        // Starting a card payment leaves it running; after returning to the sheet, the coupon
        // field must stay closed and show a toast.
        click(R.id.creation_pay_button)
        waitUntil { top() is PurchaseWithNewCardFragment }
        controller.get().supportFragmentManager.popBackStack()

        click(R.id.creation_coupon_field)
        assertTrue(top() is PaymentCreationFragment)
        assertEquals("The coupon cannot be changed while the payment runs", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun couponListShowsTheConnectionErrorAndRetries() {
        sheet.method("NEW_CARD").coupon("c1", 1000, "Games")
        launch()
        waitUntil { text(R.id.creation_coupon_text) == "Coupons available: 1" }
        // Binding port 0 and then closing the socket yields a port nothing listens on, so requests
        // sent to the HOST_PROPERTY address cannot connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(PayBackend.HOST_PROPERTY, "http://127.0.0.1:$closedPort/")
        click(R.id.creation_coupon_field)
        waitUntil { view(R.id.coupon_connection_error).isShown }

        // The backend URL is restored before the retry, so the list can load its one coupon and
        // hide the error.
        System.setProperty(PayBackend.HOST_PROPERTY, backend.url())
        click(R.id.retry_button)
        val list = view(R.id.coupons_list) as RecyclerView
        waitUntil { list.childCount == 1 && !view(R.id.coupon_connection_error).isShown }
    }
}
