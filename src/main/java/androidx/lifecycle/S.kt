/*
 * Runs one of many zero-argument bodies chosen by the integer d. Each body casts the captured e_2
 * to the type it needs and returns a value of its own type, so callers must cast the result. Some
 * bodies build values for payment and metrics code: a packed integer, a user-agent HTTP client,
 * package version reads, a database with write-ahead logging, a stats URL and an anonymous token
 * request. Others only return e_2 or a fragment's view-model store, and some of those unwrap a
 * second S whose own e_2 holds the fragment. S keeps no mutable fields, so each invocation
 * recomputes its result.
 */
package androidx.lifecycle

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import java.math.BigInteger
import java.net.URI
import kotlin.jvm.internal.Lambda
import kotlin.random.Random
import org.json.JSONObject
import ru.cydatia.sdk.Cybertonica

// Merged lambda: `d` selects the body, `e_2` is the captured value.
class S(@JvmField val d: Int, @JvmField val e_2: Any?) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Swaps the argument order into the primary constructor; the Throwable is ignored.
     */
    constructor(target: Any?, unused: Throwable?, index: Int) : this(index, target)

    @Suppress("DEPRECATION")
    override fun invoke(): Any? = when (d) {
        0 -> Q.e(e_2 as e0)
        1 -> {
            // Packs d, e and f into one integer: d above bit 64, e in bits 32 to 63 and f in the
            // low 32 bits. For d=1, e=2, f=3 the result is 2^64 + 2·2^32 + 3. A negative e or f is
            // sign-extended by toLong and sets every bit above it.
            val components = e_2 as androidx.window.core.h
            BigInteger.valueOf(components.d.toLong()).shiftLeft(32)
                .or(BigInteger.valueOf(components.e.toLong())).shiftLeft(32)
                .or(BigInteger.valueOf(components.f.toLong()))
        }
        2 -> {
            (e_2 as ru.ok.tracer.lite.crash.report.CrashReporter).context.javaClass
            // Stays true when the lookup throws or the loaded class reports another name, which
            // sends control to the fallback lookup of ru.ok.tracer.Tracer.
            var markerMissing = true
            try {
                // The random term is multiplied by zero, so the separator is always '.'.
                val className = "ru.ok.tracer.lite.crash.report" +
                    (Random.nextInt() * Integer.parseInt("0") + 46).toChar() + "SeemsUnused"
                markerMissing = Class.forName(className).name != className
            } catch (e: Throwable) {
            }
            // The result is true when either class can be loaded, and false only when both lookups
            // fail.
            if (markerMissing) {
                try {
                    Class.forName("ru.ok.tracer.Tracer")
                    true
                } catch (e: Throwable) {
                    false
                }
            } else {
                true
            }
        }
        3 -> {
            val context = (e_2 as ru.ok.tracer.lite.upload.UploadHelper).context
            val packageName = context.packageName
            val sdkVersion = "1.1.6"
            val libName = "ru.rustore.sdk.pay"
            // With a package of com.example.app the value starts "TracerSDK/1.1.6
            // Lib/ru.rustore.sdk.pay App/com.example.app ". The http.agent system property
            // follows, or the fixed fallback string when that property is null.
            val userAgent =
                "TracerSDK/" + sdkVersion + " Lib/" + libName + " App/" + packageName + " " + (System.getProperty("http.agent")
                    ?: "Dalvik/Unknown (Linux; U; Android Unknown; Device Unknown Build/Unknown)")
            ru.ok.tracer.base.http.HttpClient(context, userAgent)
        }
        4 -> {
            (e_2 as androidx.activity.x).h()
            Unit
        }
        5 -> {
            (e_2 as ru.rustore.sdk.core.tasks.RegisteredTaskListener).removal.h()
            Unit
        }
        6 -> {
            val context = (e_2 as ru.rustore.sdk.metrics.internal.MetricsModule).dependency as Context
            val versionName = runCatching {
                val packageManager = context.packageManager
                val packageName = context.packageName
                // The flags overload is needed from API 33; older devices use the deprecated int
                // overload.
                val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    packageManager.getPackageInfo(packageName, 0)
                }
                // A null versionName makes requireNotNull throw, and runCatching turns that into a
                // null result, as it does for a missing package.
                ru.rustore.sdk.metrics.internal.VersionName(requireNotNull(packageInfo.versionName))
            }.getOrNull()?.value
            if (versionName != null) ru.rustore.sdk.metrics.internal.VersionName(versionName) else null
        }
        7 -> {
            val writableDatabase: SQLiteDatabase =
                ((e_2 as ru.rustore.sdk.metrics.internal.MetricsModule).dependency as ru.rustore.sdk.metrics.internal.ConnectionFactory).writableDatabase
            // apply returns the database itself, so each call hands back the same writable
            // database with write-ahead logging enabled.
            writableDatabase.apply {
                enableWriteAheadLogging()
            }
        }
        8 -> {
            ((e_2 as com.android.billingclient.api.k).c as ru.rustore.sdk.metrics.internal.MetricsModule).sendStoredEvents()
            Unit
        }
        9 -> {
            ((e_2 as ru.rustore.sdk.metrics.internal.MetricsModule).dependency as ru.rustore.sdk.metrics.internal.ObservableFactory).javaClass
            URI("https://stats.rustore.ru").resolve("/v1/send_custom_event_batch").toURL()
        }
        10 -> {
            val context = (e_2 as ru.ok.tracer.lite.upload.UploadHelper).context
            runCatching {
                val packageManager = context.packageManager
                val packageName = context.packageName
                val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    packageManager.getPackageInfo(packageName, 0)
                }
                // Unlike body 6, a null versionName is returned as null directly rather than
                // through an exception.
                packageInfo.versionName
            }.getOrNull()
        }
        11 -> {
            val context = (e_2 as ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider).context
            runCatching {
                val packageName = context.packageName
                val packageManager = context.packageManager
                val sdkInt = Build.VERSION.SDK_INT
                val packageInfo: PackageInfo = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    packageManager.getPackageInfo(packageName, 0)
                }
                // longVersionCode exists from API 28; before that the int versionCode is widened
                // to Long. Any failure yields null.
                if (sdkInt >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            }.getOrNull()
        }
        12 -> e_2 as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
        13 -> e_2 as ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel
        14 -> {
            val anonymousSessionDependencies = e_2 as ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionDependencies
            anonymousSessionDependencies.scoringManager.javaClass
            // The event id is set before getSessionId reads a session under the same key, and that
            // session id goes into the ct-session-id header.
            Cybertonica.getInstance().setEventId("anonymous_payment_token_request", "")

            val sessionId = anonymousSessionDependencies.scoringManager.getSessionId("anonymous_payment_token_request")

            // The body is the JSON of packageName and signature with every backslash removed, so
            // escaped slashes such as \/ that JSONObject writes come out as a plain /.
            ru.rustore.sdk.pay.internal.network.connection.PostRequest(
                "v1/monetization/api/token/anonymous",
                JSONObject(
                    mapOf(
                        "packageName" to anonymousSessionDependencies.context.packageName,
                        "signature" to anonymousSessionDependencies.appSignatureFactory.getSignature()
                    )
                ).toString()
                    .replace("\\", ""),
                mapOf(
                    "ct-session-id" to sessionId
                )
            )
        }
        15 -> e_2 as ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
        16 -> e_2 as ru.rustore.sdk.pay.internal.network.session.AnonymousSession
        17 -> e_2 as ru.rustore.sdk.pay.internal.presentation.ui.BasePurchaseResultFragment
        // Bodies 17, 20, 22, 24 and 28 return the fragment itself. This body and its matching ones
        // expect e_2 to be an S holding that fragment, and read the fragment's view-model store
        // through it.
        18 -> ((e_2 as S).e_2 as ru.rustore.sdk.pay.internal.presentation.ui.BasePurchaseResultFragment).viewModelStore
        19 -> (e_2 as ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsStoreOwnerProvider).fragment.viewModelStore
        20 -> e_2 as ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithNewCardFragment
        21 -> ((e_2 as S).e_2 as ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithNewCardFragment).viewModelStore
        22 -> e_2 as ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithSavedCardFragment
        23 -> ((e_2 as S).e_2 as ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithSavedCardFragment).viewModelStore
        24 -> e_2 as ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponListFragment
        25 -> ((e_2 as S).e_2 as ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponListFragment).viewModelStore
        26 -> (e_2 as ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.ExternalPaymentViewModelProvider).fragment.viewModelStore
        27 -> (e_2 as ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsStoreOwnerProvider).fragment.viewModelStore
        28 -> e_2 as ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PaymentCreationFragment
        else -> ((e_2 as S).e_2 as ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PaymentCreationFragment).viewModelStore
    }
}
