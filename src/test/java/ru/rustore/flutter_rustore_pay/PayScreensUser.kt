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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.rustore.sdk.pay.internal.presentation.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithNewCardFragment
import ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithSavedCardFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PaymentCreationFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment

/**
 * Plays the user on the pay screens a plugin call started from [host]: Robolectric launches the started PayActivity,
 * then the user pays by card on the back-end stand-in's card page (the WebView's part: open the page, follow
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

    private var pageUrl: String? = null

    fun top(): Fragment? = controller.get().supportFragmentManager.fragments.lastOrNull()

    fun text(id: Int): String = top()!!.requireView().findViewById<TextView>(id)!!.text.toString()

    /** The sheet's pay button, then the card screen the selected card opens (new or saved), until its page loads. */
    fun openCardPage(): WebView {
        click(R.id.creation_pay_button)
        var webView: WebView? = null
        waitUntil {
            webView = (top() as? PurchaseWithNewCardFragment ?: top() as? PurchaseWithSavedCardFragment)?.view?.findViewById(R.id.payment_web_view)
            webView?.let { shadowOf(it).lastLoadedUrl } != null
        }
        pageUrl = shadowOf(webView!!).lastLoadedUrl
        (top() as? PurchaseWithNewCardFragment)?.let { screen ->
            // The page loads as the WebView reports it to its client; then it shows, with no spinner over it.
            shadowOf(webView).webViewClient.run { onPageStarted(webView, pageUrl, null); onPageFinished(webView, pageUrl) }
            assertEquals(View.VISIBLE, webView!!.visibility)
            assertEquals(View.GONE, screen.progressIndicator!!.visibility)
        }
        return webView!!
    }

    /** Follows the card page's [link] ("pay" or "cancel"), then the result screen's close button; answers the error it showed. */
    @JvmOverloads
    fun payByCard(webView: WebView = openCardPage(), link: String = "pay"): String? {
        val page = URL(pageUrl)
        val href = Regex("id=\"$link\" href=\"([^\"]+)\"").find(page.readText())!!.groupValues[1]
        val connection = URL(page, href).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect(connection.getHeaderField("Location")))
        waitUntil { top() is PurchaseResultFragment }
        val error = top()!!.requireArguments().getString("errorMessage")
        click(R.id.close_button)
        controller.pause().stop().destroy()
        return error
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
        /** A navigation of the page (or, not [mainFrame], a subresource load) to [url], as the WebView hands it to its client. */
        fun redirect(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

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
