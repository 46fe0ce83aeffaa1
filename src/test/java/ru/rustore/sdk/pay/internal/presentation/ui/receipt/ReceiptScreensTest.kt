/*
 * Drives the pay activity's receipt screens under Robolectric against a local PayBackend, starting
 * every test on the payment-creation screen for the one seeded purchase p1. setUp clears the
 * metrics component, starts the back end under a fresh key id, registers the receipt endpoints and
 * seeds the purchase before building the activity; tearDown takes the activity down and then stops
 * the back end. Tests reach the receipt form either from the paid result screen or straight
 * through the navigator, then check what the endpoints recorded, which views show, which metrics
 * events were stored and when the sent screen closes. Outcomes that arrive later are polled with
 * waitUntil rather than asserted at once.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.assetsapp.assets_mobile.R
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.flutter_rustore_pay.PayScreensUser.Companion.waitUntil
import ru.rustore.pay.backend.PayBackend
import ru.rustore.pay.backend.ReceiptEndpoints
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.install.identifier.internal.di.BundleFactory
import ru.rustore.sdk.metrics.internal.MetricsComponent
import ru.rustore.sdk.metrics.internal.MetricsModule
import ru.rustore.sdk.metrics.internal.MetricsStorage
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PaymentCreationFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.SuccessReceiptFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.SuccessReceiptViewModel
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.core.SchedulerProvider

@RunWith(RobolectricTestRunner::class)
class ReceiptScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = PayBackend()
    private lateinit var receipts: ReceiptEndpoints
    private lateinit var controller: org.robolectric.android.controller.ActivityController<PayActivity>

    @Before
    fun setUp() {
        // Cleared so that tracked() returns null until the pay screens set a component again, and
        // no events stored for an earlier test are read.
        MetricsComponent.instance = null
        // A key id of its own, so the key cached from another test's back end is not taken.
        backend.keyId = "receipt-" + System.nanoTime()
        backend.start()
        // The returned handle is how tests read what was sent (sent) and make sends fail (fail).
        receipts = ReceiptEndpoints.register(backend)
        // The single purchase the activity opens; its invoiceId i1 is what the sent screen's event
        // is later checked against.
        backend.purchases.add(
            JSONObject().put("purchaseId", "p1").put("invoiceId", "i1").put("productType", "CONSUMABLE_PRODUCT")
                .put("status", "PAID").put("description", "Gold").put("price", 9900)
        )
        val intent = Intent(app, PayActivity::class.java).putExtra(PayActivity.EXTRA_PURCHASE_ID, "p1")
        // setup() takes the activity through create, start and resume; the wait then holds each
        // test until payment creation is the top fragment.
        controller = Robolectric.buildActivity(PayActivity::class.java, intent).setup()
        waitUntil { top() is PaymentCreationFragment }
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        backend.stop()
    }

    /**
     * The last fragment in the manager's list is treated as the screen on show; null when the list
     * is empty.
     */
    private fun top(): Fragment? = controller.get().supportFragmentManager.fragments.lastOrNull()

    /** The data of the event [name] the pay screens handed to the metrics SDK (its event table), once stored. */
    private fun tracked(name: String): JSONObject? {
        // Null while no component exists, so callers polling through waitUntil keep trying.
        val metrics = MetricsComponent.instance ?: return null
        // Each cast walks one level down to the module holding the event database; a wrong type
        // here throws ClassCastException rather than returning null.
        val db = (((metrics.metrics.billingClient.d as MetricsStorage).storage as MetricsStorage).storage as MetricsModule).database.value
        // Each row's blob is parsed as a JSON event; the sequence ends when moveToNext is false,
        // the first event of that name yields its eventData, none yields null, and use closes the
        // cursor.
        return db.rawQuery("SELECT metrics_event FROM metrics_event_table", null).use { c ->
            generateSequence { if (c.moveToNext()) JSONObject(String(c.getBlob(0))) else null }
                .firstOrNull { it.getString("eventName") == name }?.getJSONObject("eventData")
        }
    }

    /** Opens the receipt form as the paid result screen does (SwitchFunction 16). */
    private fun openForm(): ReceiptSendingFragment {
        // The open is taken as synchronous: the cast throws right away if the form is not on top.
        DependencyContainer.instance.navigator.openReceiptForm(PurchaseId("p1"))
        return top() as ReceiptSendingFragment
    }

    /**
     * The !! turns a missing view id into a NullPointerException at the call.
     */
    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)!!

    private fun send(form: ReceiptSendingFragment, email: String) {
        // The text is set as given, untrimmed, so the form itself decides what to do with
        // surrounding spaces.
        form.find<TextView>(R.id.email_input).text = email
        form.find<View>(R.id.send_receipt_button).performClick()
    }

    @Test
    fun paidResultScreenOpensTheFormAndAGoodEmailIsSent() {
        DependencyContainer.instance.navigator.openExternalPaymentResult(PurchaseId("p1"))
        waitUntil { top() is PurchaseResultFragment }
        top()!!.find<View>(R.id.receipt_button).performClick()
        send(top() as ReceiptSendingFragment, " user@example.com ")
        waitUntil { top() is SuccessReceiptFragment }
        assertEquals(listOf("p1 user@example.com"), receipts.sent)
    }

    @Test
    fun emptyOrMalformedEmailMarksTheFieldAndSendsNothing() {
        val form = openForm()
        val field = form.find<TextInputLayout>(R.id.email_field)
        send(form, "")
        assertEquals("Enter a valid e-mail address", field.error)
        // The layout's child at index 1 is taken as the view that shows the error text.
        val shownError = field.getChildAt(1) as TextView
        assertTrue(shownError.isShown && shownError.text.toString() == "Enter a valid e-mail address")

        // Editing the text clears the error at once, before any new send.
        form.find<TextView>(R.id.email_input).text = "user@"
        assertNull(field.error)
        assertTrue(!shownError.isShown)
        // The keyboard's done action checks the address as the button does, so "user@" is rejected
        // the same way.
        form.find<TextView>(R.id.email_input).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("Enter a valid e-mail address", field.error)
        assertTrue(receipts.sent.isEmpty())
        // Same instance on top: a rejected address navigates nowhere.
        assertTrue(top() === form)
    }

    @Test
    fun failedSendShowsTheErrorWithRetryAndCancel() {
        // Every send to the receipt endpoint now fails.
        receipts.fail = true
        val form = openForm()
        val error = form.find<View>(R.id.error_message_content)
        send(form, "user@example.com")
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, form.find<View>(R.id.error_buttons_content).visibility)
        // On failure the input block is hidden while the error and its retry and cancel buttons
        // show.
        assertEquals(View.GONE, form.find<View>(R.id.email_input_content).visibility)
        waitUntil { tracked("PaySheetGetReceiptSendError") != null }
        assertEquals("p1", tracked("PaySheetGetReceiptSendError")!!.getString("purchaseId"))

        form.find<View>(R.id.retry_button).performClick()
        // The failed first attempt was recorded too, so a retry makes two entries; with fail still
        // set, the error comes back.
        waitUntil { receipts.sent.size == 2 && error.visibility == View.VISIBLE }
        assertEquals("p1 user@example.com", receipts.sent[1])

        form.find<View>(R.id.cancel_button).performClick()
        // Cancel returns to payment creation without waiting.
        assertTrue(top() is PaymentCreationFragment)
    }

    @Test
    fun receiptSentScreenTracksShowsTheAddressAndClosesAfterThreeSeconds() {
        val navigator = DependencyContainer.instance.navigator
        // Builds a new sent screen carrying only the address and opens it through the navigator;
        // it is called twice below.
        fun open() = SuccessReceiptFragment().also {
            it.arguments = BundleFactory.bundleOf("emailValue" to "user@example.com")
            navigator.open(it, SwitchFunction(17, navigator, it))
        }
        val screen = open()
        assertEquals("user@example.com", screen.find<TextView>(R.id.email_value_text).text.toString())
        waitUntil { tracked("PaySheetGetReceiptSended") != null }
        // The event carries the seeded purchase's invoice id, though only the address was passed
        // to the screen.
        assertEquals("i1", tracked("PaySheetGetReceiptSended")!!.getString("invoiceId"))

        // The background step posts the 3 s wait on the main Looper's clock; past a later task on that one thread it has.
        val posted = CountDownLatch(1)
        SchedulerProvider.background().schedule(Runnable { posted.countDown() })
        // Bounded at 10 s, so a stuck background thread fails the test instead of hanging it.
        assertTrue(posted.await(10, TimeUnit.SECONDS))
        val looper = shadowOf(Looper.getMainLooper())
        // At 2900 ms the screen is still on top; another 100 ms reaches 3000 ms and it closes back
        // to payment creation.
        looper.idleFor(Duration.ofMillis(2900))
        assertTrue(top() === screen)
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(top() is PaymentCreationFragment)

        // The close button leaves at once, without the 3 s wait.
        open().find<View>(R.id.close_button).performClick()
        assertTrue(top() is PaymentCreationFragment)

        val container = DependencyContainer.instance
        // With no container the view model's constructor throws RuStorePayClientNotCreated;
        // finally puts the container back for tearDown.
        DependencyContainer.instance = null
        try {
            assertThrows(RuStorePaymentException.RuStorePayClientNotCreated::class.java) { SuccessReceiptViewModel("user@example.com") }
        } finally {
            DependencyContainer.instance = container
        }
    }
}
