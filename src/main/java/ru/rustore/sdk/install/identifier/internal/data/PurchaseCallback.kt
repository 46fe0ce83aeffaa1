package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref

/**
 * A merged callback over three captured values; [kind] picks the body. Kinds 2 and 3 are the
 * store's payment-info answer: the value (2) or the error (3) goes to the listener, then the
 * service is unbound. Kind 4 (a Function0) and kinds 5, 6 belong to the pay flows that build them.
 */
class PurchaseCallback(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Any?, (Any?) -> Any? {

    override fun invoke(): Any? = when (kind) {
        // Pay answers' signature check: the key (second) parsed by the provider (first), ready to
        // verify the signed body (third) with SHA256withRSA.
        4 -> java.security.Signature.getInstance("SHA256withRSA").apply {
            val provider = first as ru.rustore.sdk.pay.internal.network.signature.SignatureKeyProvider
            initVerify(provider.javaPublicKeyFactory.parsePublicKey(second as ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel))
            update((third as String).toByteArray())
        }
        else -> throw IllegalStateException("PurchaseCallback kind $kind takes an argument")
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        2, 3 -> {
            (first as (Any?) -> Unit).invoke(value)
            _COROUTINE.a.N(second as Context, (third as Ref.ObjectRef<*>).element as ServiceConnection?)
            Unit
        }
        // The saved-card payment was created: its page, or the result (third) when it needs none.
        5 -> (first as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.PurchaseWithSavedCardViewModel)
            .onPaymentCreated(
                (value as ru.rustore.sdk.pay.internal.payment.domain.SavedCardPayment).paymentUrl,
                third as ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
            )
        // Removing the application purchase's coupon failed: back to the state before (second).
        6 -> (first as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel)
            .onCouponUnselectError(
                second as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ApplicationPurchaseState,
                third as ru.rustore.sdk.pay.model.InvoiceId,
                value as Throwable
            )
        else -> throw IllegalStateException("PurchaseCallback kind $kind takes no argument")
    }
}
