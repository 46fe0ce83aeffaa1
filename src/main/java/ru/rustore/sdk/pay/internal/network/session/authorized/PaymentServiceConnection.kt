/*
 * Binds the pay flow to the store app's payment-info service and passes its answer on to one of
 * two callbacks. When connected, it gets the provider straight from the binder if the service runs
 * in this process, or else through a proxy that wraps the binder. It then asks for the payment
 * info. Success text is parsed into a list of strings. Provider errors, exceptions while binding
 * and disconnection all reach the error callback as RuStoreException.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import org.json.JSONArray
import ru.rustore.sdk.analytics.ProviderCallback
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.install.identifier.internal.data.PurchaseCallback
import ru.rustore.sdk.pay.model.PackageName
import ru.vk.store.provider.PaymentInfoProvider
import ru.vk.store.provider.PaymentInfoProxy

/**
 * Connection to the store's payment-info provider: once bound it asks for the payment info of
 * [applicationPackageName]. The answer (a JSON array of strings, or one string) goes to
 * [purchaseListener]; a failure goes to [purchaseEventListener] as a RuStoreException.
 */
internal class PaymentServiceConnection(
    private val applicationPackageName: PackageName,
    private val sandbox: Boolean,
    private val purchaseListener: PurchaseCallback,
    private val purchaseEventListener: PurchaseCallback,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        try {
            val binder = requireNotNull(service) { "No binder from the store" }
            // queryLocalInterface gives an object only for an in-process service with that
            // descriptor; otherwise the safe cast yields null and calls go through the proxy.
            val provider = binder.queryLocalInterface("ru.vk.store.provider.RuStorePaymentInfoProvider") as? PaymentInfoProvider
                ?: PaymentInfoProxy().also { it.binder = binder }
            provider.setPaymentInfo(applicationPackageName.value, sandbox, object : ProviderCallback.Stub() {
                override fun onSuccess(result: String?) {
                    purchaseListener.invoke(parse(result))
                }

                override fun onError(code: Int, message: String?) {
                    purchaseEventListener.invoke(RuStoreException(message ?: "", code))
                }
            })
        } catch (error: Exception) {
            // Failures while getting the provider or sending the request are reported with code 0,
            // and a null message becomes an empty string.
            purchaseEventListener.invoke(RuStoreException(error.message ?: "", 0))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Losing the service is reported as an error with code 0 whether or not an answer already
        // arrived.
        purchaseEventListener.invoke(RuStoreException("onServiceDisconnected", 0))
    }

    private fun parse(result: String?): List<String> {
        // Examples: null or "" gives an empty list; "tok" gives ["tok"]; " [\"a\",\"b\"]" gives
        // ["a", "b"], since leading whitespace is ignored when spotting an array.
        if (result.isNullOrEmpty()) return emptyList()
        if (!result.trimStart().startsWith("[")) return listOf(result)
        val array = JSONArray(result)
        return List(array.length()) { array.getString(it) }
    }
}
