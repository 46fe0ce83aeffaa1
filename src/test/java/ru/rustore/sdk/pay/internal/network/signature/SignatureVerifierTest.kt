/*
 * Builds a fresh RSA key pair and signs a fixed JSON body with SHA256withRSA. It then checks two
 * cases: SignatureVerifier hands back the same NetworkRequestResult when the received body
 * matches, and throws RuStorePaySignatureException when the body differs. The key provider and
 * logger holder are read from the DependencyContainer, so RuStorePayClient.init must run first.
 * For each check, PurchaseCallback builds a local Signature from the PEM public key and the
 * received body, and the verifier is invoked with it.
 */
package ru.rustore.sdk.pay.internal.network.signature

import android.util.Base64
import java.net.URL
import java.security.KeyPairGenerator
import java.security.Signature
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.rustore.sdk.install.identifier.internal.data.PurchaseCallback
import ru.rustore.sdk.pay.RuStorePayClient
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel
import ru.rustore.sdk.pay.model.RuStorePaymentException

/** The build's setup check: a signed answer passes SignatureVerifier, a changed one is refused. */
@RunWith(RobolectricTestRunner::class)
class SignatureVerifierTest {

    @Test
    fun acceptsTheSignedBodyAndRejectsAChangedOne() {
        RuStorePayClient.init(RuntimeEnvironment.getApplication(), "console-app")
        val container = DependencyContainer.instance
        val keyProvider = container.dependencyUpperC.value as SignatureKeyProvider
        val loggerHolder = container.dependencyUpperB2.value as SignatureLoggerHolder

        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // Base64.DEFAULT breaks long lines and ends with a newline, so the footer starts on its
        // own line.
        val pem = "-----BEGIN PUBLIC KEY-----\n" +
            Base64.encodeToString(keys.public.encoded, Base64.DEFAULT) + "-----END PUBLIC KEY-----\n"
        val body = """{"purchases":[]}"""
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private)
            update(body.toByteArray())
            // NO_WRAP gives the signature as one line with no trailing newline.
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        val result = NetworkRequestResult(URL("https://api.rustore.ru/"), 200, body)

        // The signature and key id stay fixed, so only the received text differs between the two
        // calls.
        fun verify(received: String): NetworkRequestResult {
            val local = PurchaseCallback(keyProvider, PublicKeyModel("key-1", pem), received, 4).invoke() as Signature
            return SignatureVerifier(SignatureResponseDto("key-1", signature, received), result, loggerHolder).invoke(local)
        }

        // assertSame, not assertEquals: on success the verifier must return the very result object
        // it was given.
        assertSame(result, verify(body))
        assertThrows(RuStorePaymentException.RuStorePaySignatureException::class.java) {
            // This body is not the one that was signed, so checking it against the original
            // signature fails.
            verify("""{"purchases":[{"purchaseId":"p-1"}]}""")
        }
    }
}
