/*
 * Prints, rather than asserts, what PayActivity shows for two INVOICE_CREATED purchases held by a
 * PayBackend: a consumable product and a subscription. For each purchase id it launches the
 * activity through Robolectric and pumps the main looper until a fragment appears or ten seconds
 * pass. It then prints the top fragment's class name and every shown, non-empty TextView, and
 * tears the activity down. The backend is stopped in finally, so a failed launch still releases
 * it.
 */
package ru.rustore.sdk.pay.internal.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.pay.backend.PayBackend

/** Example start: launches PayActivity for a product and a subscription purchase the back-end stand-in holds and prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class PayActivityExample {
    @Test
    fun showPurchaseSheet() {
        // A keyId that is new on each run keeps the pay module from reusing a key it cached under
        // an older id.
        val backend = PayBackend().apply { keyId = "example-" + System.nanoTime() }.start()
        try {
            backend.purchases.add(
                JSONObject().put("purchaseId", "p1").put("invoiceId", "i1").put("productType", "CONSUMABLE_PRODUCT")
                    .put("status", "INVOICE_CREATED").put("description", "Gold").put("price", 9900)
            )
            backend.purchases.add(
                JSONObject().put("purchaseId", "s1").put("invoiceId", "i2").put("productType", "SUBSCRIPTION")
                    .put("status", "INVOICE_CREATED").put("description", "Premium").put("price", 24950)
            )
            for (purchaseId in listOf("p1", "s1")) {
                val intent = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java).putExtra(PayActivity.EXTRA_PURCHASE_ID, purchaseId)
                val controller = Robolectric.buildActivity(PayActivity::class.java, intent).setup()
                val end = System.currentTimeMillis() + 10_000
                // The loop ends either when a fragment is attached or at the deadline; after a
                // timeout the print below shows null instead of failing.
                while (controller.get().supportFragmentManager.fragments.isEmpty() && System.currentTimeMillis() < end) {
                    // Idling runs work posted to the main thread, and the short sleep gives work
                    // on other threads time to post its results.
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                println("Screen for $purchaseId: " + controller.get().supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName)
                printTexts(controller.get().window.decorView)
                // Pausing, stopping and destroying finishes this activity before the next purchase
                // id gets its own.
                controller.pause().stop().destroy()
            }
        } finally {
            backend.stop()
        }
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
