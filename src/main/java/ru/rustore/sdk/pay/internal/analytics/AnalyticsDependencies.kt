package ru.rustore.sdk.pay.internal.analytics

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import androidx.window.layout.j
import java.util.UUID
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.analytics.AnalyticsServiceConnection
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.install.identifier.internal.di.findComponent
import ru.rustore.sdk.metrics.internal.PaymentServiceConnector
import ru.rustore.sdk.pay.internal.network.session.SessionHolder
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider
import ru.rustore.sdk.pay.internal.network.session.WebAuthorizedSession
import ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoRepository

/** What the pay sheet's analytics events carry, and where they are sent (the metrics SDK and the store app). */
internal class AnalyticsDependencies(
    val context: Context,
    val sdkInfoProvider: SdkInfoRepository,
    sessionHolder: SessionHolder,
    appVersionProvider: AppVersionProvider,
) {
    /** One id per pay sheet run, sent with every event. */
    val operationId = Value { operation }
    /** True when the current session runs against the sandbox. */
    val environment = Value { (sessionHolder.sessionStore.reference.get() as? WebAuthorizedSession)?.sandboxEnabled }
    val appVersion = Value { appVersionProvider.versionCode?.toString() }
    val rustoreInstalled = StoreInstalled(context)
    val tracker = Tracker(context)

    private val operation = UUID.randomUUID().toString()

    /** Parameters every event carries. */
    fun commonParams(): Map<String, String> = buildMap {
        put("sdkName", sdkInfoProvider.name)
        put("sdkType", sdkInfoProvider.type)
        put("sdkVersion", sdkInfoProvider.version)
        put("payment_operation_id", operationId.get())
        put("sandbox", (environment.get() == true).toString())
        put("without_rustore", (!rustoreInstalled.isInstalled()).toString())
        put("package_name", context.packageName)
        appVersion.get()?.let { put("appVersion", it) }
    }

    /** The screens' analytics over these parameters and tracker. */
    fun payAnalytics(): PayAnalytics = PayAnalytics({ commonParams() }, { name, params -> tracker.send(name, params) })

    class Value<T>(private val read: () -> T) {
        fun get(): T = read()
    }

    class StoreInstalled(private val context: Context) {
        fun isInstalled(): Boolean = listOf("ru.vk.store", "ru.vk.store.qa").any {
            try {
                context.packageManager.getPackageInfo(it, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    /** Sends events through the metrics SDK and the store app; a failure to send never reaches the screen. */
    class Tracker(private val context: Context) {
        fun send(name: String, params: Map<String, String>) {
            runCatching { PaymentServiceConnector().getInstance(context).metrics.sendEvent(name, params) }
                .onFailure { android.util.Log.w("RuStorePay", "Analytics event $name not sent", it) }
            runCatching { sendToStore(name, params) }
                .onFailure { android.util.Log.w("RuStorePay", "Analytics event $name not sent to the store", it) }
        }

        /** Logs the event through the store app's analytics provider, when one is installed; unbound after its answer. */
        private fun sendToStore(name: String, params: Map<String, String>) {
            val intent = Intent("ru.vk.store.provider.analytics.AnalyticsProvider")
            intent.component = context.packageManager.queryIntentServices(intent, 0).findComponent() ?: return
            val unbindOnSuccess = Ref.ObjectRef<ServiceConnection>()
            val unbindOnError = Ref.ObjectRef<ServiceConnection>()
            val extras = kotlin.collections.builders.f().apply { putAll(params) }
            val connection = AnalyticsServiceConnection(context.packageName, name, extras, j(1, context, unbindOnSuccess), SwitchFunction(0, context, unbindOnError))
            unbindOnSuccess.element = connection
            unbindOnError.element = connection
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }
}
