/*
 * Checks a server signature and returns the given network result when it matches. The passed
 * Signature must already be initialised for verification and updated with the signed bytes, since
 * only verify is called here.
 */
package ru.rustore.sdk.pay.internal.network.signature

import android.util.Base64
import java.security.Signature
import ru.ok.tracer.lite.crash.report.CrashReporter
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class SignatureVerifier(
    private val signatureResponse: SignatureResponseDto,
    private val result: NetworkRequestResult,
    private val loggerHolder: SignatureLoggerHolder
) : Function1<Signature, NetworkRequestResult> {

    override fun invoke(localSignature: Signature): NetworkRequestResult {

        // value is Base64 text; a malformed string makes decode throw IllegalArgumentException.
        val serverSignature = Base64.decode(
            signatureResponse.value.toByteArray(),
            Base64.DEFAULT
        )

        val isValid = localSignature.verify(serverSignature)
        if (isValid) {
            return result
        } else {

            // A failed check is reported through the holder's tracer before the exception is
            // thrown to the caller.
            val exception = RuStorePaymentException.RuStorePaySignatureException()
            CrashReporter.report(loggerHolder.logger.tracer, exception)

            throw exception
        }
    }
}
