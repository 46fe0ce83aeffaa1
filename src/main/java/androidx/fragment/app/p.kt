package androidx.fragment.app

import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.publickey.data.NetworkPublicKeyDataSource
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyDto
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHttpClient
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyUrlProvider
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel
import ru.rustore.sdk.pay.model.RuStorePaymentException

/** Merged one-argument lambda of the pay module: [d] picks the body, [e] is the captured value. */
class p(@JvmField val d: Int, @JvmField val e: Any?) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (d) {
        // Public key answer -> PublicKeyDto.
        8 -> (e as NetworkPublicKeyDataSource).publicKeyDtoDeserializer.deserialize(p1 as NetworkRequestResult)
        // Session id (the session's host) -> GET api/v1/keys/public there (SwitchFunction 3).
        9 -> SwitchFunction(3, e as PublicKeyHttpClient, p1 as String).invoke(PublicKeyUrlProvider().invoke())
        // Loaded key -> model, kept in the cache under its id.
        10 -> {
            val repository = e as PublicKeyRepository
            repository.mapper.map(p1 as PublicKeyDto).also { repository.cachedPublicKeyDataSource.save(it) }
        }
        // The loaded key must be the one the answer was signed with.
        11 -> {
            val key = p1 as PublicKeyModel
            if (key.keyId != e as String) {
                throw RuStorePaymentException.RuStorePaymentCommonException("Public key " + e + " is not available")
            }
            key
        }
        13 -> (e as ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRemoteDataSource).deserialize(p1 as NetworkRequestResult)
        14 -> (e as ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtrasInteractor).store(p1 as ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras)
        // State renderers of the pay screens.
        16 -> ru.rustore.sdk.pay.internal.presentation.ui.ScreenRenderers.externalPayment(
            e as ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.ExternalPaymentResultFragment,
            p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewState
        )
        19 -> ru.rustore.sdk.pay.internal.presentation.ui.ScreenRenderers.receipt(e as ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment, p1)
        20 -> ru.rustore.sdk.pay.internal.presentation.ui.ScreenRenderers.receiptSent(e as ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.SuccessReceiptFragment, p1)
        21 -> ru.rustore.sdk.pay.internal.presentation.ui.ScreenRenderers.sberPay(
            e as ru.rustore.sdk.pay.internal.presentation.ui.sberpay.SberPayFragment,
            p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewState
        )
        // The receipt-sent screen (3 s after it opened, or its close button) leaves the receipt screens: back to the screen below the form.
        26 -> {
            val manager = (e as ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.SuccessReceiptViewModel).router.navigator.fragmentManager
            while (manager != null && manager.fragments.lastOrNull().let {
                    it is ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.SuccessReceiptFragment ||
                        it is ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment
                } && manager.popBackStack()) Unit
        }
        // Web sign-in stored the session: back to the purchase.
        27 -> (e as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel).onAuthorized()
        else -> throw IllegalStateException("p kind $d")
    }
}
