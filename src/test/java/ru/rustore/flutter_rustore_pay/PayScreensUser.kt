package ru.rustore.flutter_rustore_pay

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.assetsapp.assets_mobile.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.rustore.sdk.pay.internal.presentation.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithNewCardFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PaymentCreationFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.d as ResultFragment

/**
 * Plays the user on the pay screens a plugin call started from [host]: Robolectric launches the started PayActivity,
 * then the user pays with a new card on the back-end stand-in's card page (the WebView's part: open the page, follow
 * its "pay" link, hand the redirect to the page's client), or leaves the screens.
 */
class PayScreensUser(host: Activity) {
    val controller: ActivityController<PayActivity>

    init {
        var started: android.content.Intent? = null
        waitUntil { started = shadowOf(host).nextStartedActivity; started?.component?.className == PayActivity::class.java.name }
        controller = Robolectric.buildActivity(PayActivity::class.java, started).setup()
        waitUntil { top() is PaymentCreationFragment && text(R.id.creation_title).isNotEmpty() }
    }

    fun top(): Fragment? = controller.get().supportFragmentManager.fragments.lastOrNull()

    fun text(id: Int): String = top()!!.requireView().findViewById<TextView>(id)!!.text.toString()

    fun payWithNewCard() {
        click(R.id.creation_pay_button)
        waitUntil { top() is PurchaseWithNewCardFragment }
        val webView = top()!!.requireView().findViewById<WebView>(R.id.payment_web_view)!!
        val page = URL(shadowOf(webView).lastLoadedUrl)
        val link = Regex("id=\"pay\" href=\"([^\"]+)\"").find(page.readText())!!.groupValues[1]
        val connection = URL(page, link).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val redirect = connection.getHeaderField("Location")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(redirect)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        waitUntil { top() is ResultFragment }
        click(R.id.close_button)
        controller.pause().stop().destroy()
    }

    /** Back from the sheet: the screens close unpaid. */
    fun leave() {
        @Suppress("DEPRECATION") controller.get().onBackPressed()
        controller.pause().stop().destroy()
    }

    private fun click(id: Int) {
        top()!!.requireView().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        @JvmStatic
        fun waitUntil(check: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!check()) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
