/*
 * Drives the pay module's ImageLoader under Robolectric against a local ImageServer. setUp
 * initialises RuStorePayClient on a fresh activity and sets a FrameLayout as its content, so every
 * view from attachedView sits in a window. The tests cover three outcomes: a fetched PNG that
 * comes out rounded, tagged and cached; a blocked URL that is never fetched; and a missing file
 * that ends on the fallback. server.requests records each fetched path in order, which shows
 * whether a fetch happened.
 */
package ru.rustore.sdk.imaging.internal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import com.assetsapp.assets_mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import ru.rustore.images.ImageServer
import ru.rustore.sdk.imaging.model.ImageLoadConfig
import ru.rustore.sdk.pay.RuStorePayClient
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderTest {
    private val size = 40
    private val color = 0xFF3366CC.toInt()
    private lateinit var server: ImageServer
    private lateinit var root: FrameLayout

    @Before
    fun setUp() {
        server = ImageServer.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The pay module's init creates the one image loader.
        RuStorePayClient.init(activity, "test-app")
        root = FrameLayout(activity).also { activity.setContentView(it) }
    }

    @After
    fun tearDown() = server.close()

    private fun attachedView() = ImageView(root.context).also { root.addView(it) }

    /**
     * Idles the main looper before each check, since the finished load is posted there from the
     * background fetch; it polls every 20 ms and fails after 10 s.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun loadsRoundedImageIntoAttachedViewAndCachesIt() {
        val png = ByteArrayOutputStream()
        // A 40×40 PNG filled with one colour, so the centre pixel must equal color and only the
        // rounding can make a corner transparent.
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, png)
        server.put("/product.png", png.toByteArray())
        val url = server.url("/product.png")
        val view = attachedView()
        // The placeholder must already be in the view when this call returns, so the wait below
        // can tell the loaded image from it by identity.
        android.support.v4.media.session.a.e(view, url, R.drawable.sdk_pay_ic_product_image_placeholder, 8f)
        val placeholder = view.drawable
        assertNotNull(placeholder)
        waitFor { view.drawable !== placeholder }
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        assertEquals(size, bitmap.width)
        assertEquals(color, bitmap.getPixel(size / 2, size / 2))
        // Pixel (0, 0) falls outside the rounded corner, so its alpha is 0 while the centre keeps
        // the full colour.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))
        // This tag is true after a successful load and stays null after a failed one.
        assertEquals(true, view.getTag(-10001))

        // The cached bitmap is shown at once, without another fetch.
        val second = attachedView()
        android.support.v4.media.session.a.e(second, url, R.drawable.sdk_pay_ic_product_image_placeholder, 8f)
        assertSame(bitmap, (second.drawable as BitmapDrawable).bitmap)
        // One recorded path for two loads of the same URL.
        assertEquals(listOf("/product.png"), server.requests)
    }

    private fun config(placeholder: ColorDrawable, fallback: ColorDrawable) = ImageLoadConfig().apply {
        placeholderDrawable = placeholder
        fallbackDrawable = fallback
    }

    @Test
    fun blockedUrlShowsFallbackWithoutFetching() {
        val view = attachedView()
        val fallback = ColorDrawable(Color.GRAY)
        // A mixed-case JavaScript scheme, which the loader must still refuse.
        ImageLoader.getInstance().loadInto(view, "JavaScript:alert(1)", config(ColorDrawable(Color.WHITE), fallback))
        // A blocked URL never reaches the background fetch: the fallback is posted at once.
        ShadowLooper.idleMainLooper()
        assertSame(fallback, view.drawable)
    }

    @Test
    fun failedFetchShowsFallback() {
        val view = attachedView()
        val placeholder = ColorDrawable(Color.WHITE)
        val fallback = ColorDrawable(Color.GRAY)
        ImageLoader.getInstance().loadInto(view, server.url("/missing.png"), config(placeholder, fallback))
        // The placeholder shows at once and stays until the failed fetch replaces it.
        assertSame(placeholder, view.drawable)
        waitFor { view.drawable === fallback }
        assertEquals(listOf("/missing.png"), server.requests)
        assertTrue(view.getTag(-10001) == null)
    }
}
