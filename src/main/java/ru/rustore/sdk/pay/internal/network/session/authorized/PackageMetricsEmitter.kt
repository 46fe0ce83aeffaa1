/*
 * Adapts the callback-based bindPaymentService call into a SingleEmitter, so the bind outcome
 * completes a Single with either a list of strings or an error.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import android.content.Context
import ru.rustore.sdk.metrics.internal.PaymentServiceConnector
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.reactive.single.SingleEmitter

internal class PackageMetricsEmitter(
    private val connector: PaymentServiceConnector,
    private val context: Context,
    private val enabled: Boolean
) : Function1<SingleEmitter<List<String>>, Unit> {

    override fun invoke(emitter: SingleEmitter<List<String>>) {
        try {
            // The connector's success and error callbacks feed the emitter directly; enabled is
            // passed as the payments-permission flag together with this app's package name.
            connector.bindPaymentService(
                context = context,
                currentPackageName = PackageName(context.packageName),
                hasPaymentsPermissions = enabled,
                onSuccess = emitter::onSuccess,
                onError = emitter::onError
            )
        } catch (e: Throwable) {
            // An exception thrown synchronously by the bind call also becomes the Single's error
            // instead of escaping the emitter.
            emitter.onError(e)
        }
    }
}
