/*
 * Turns a PEM-style RSA public key text into a PublicKey.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.regex.Pattern
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel

internal object PublicKeyParser {
    fun parsePublicKey(publicKey: PublicKeyModel): PublicKey {
        // Removes newlines and PEM markers, leaving the base64 body to decode.
        val publicKeyPEM = Pattern.compile("\\n").matcher(publicKey.value).replaceAll("")
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
        // The decoded bytes must be an X.509-encoded RSA key, or generatePublic throws.
        return KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(publicKeyPEM, Base64.DEFAULT)))
    }
}
