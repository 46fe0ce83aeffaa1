package ru.rustore.sdk.pay.internal.network.ssl

import java.net.HttpURLConnection
import java.security.MessageDigest
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import android.util.Base64

/**
 * Checks that an HTTPS peer presents a certificate whose SHA-256 public-key hash is one of [pins].
 * With no pins every peer passes; plain HTTP (the loopback stand-in) is not checked.
 */
internal class CertificatePinVerifier(private val pins: Set<String> = emptySet()) {
    fun verify(connection: HttpURLConnection) {
        if (pins.isEmpty() || connection !is HttpsURLConnection) return
        val hashes = connection.serverCertificates.map {
            Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(it.publicKey.encoded), Base64.NO_WRAP)
        }
        if (hashes.none { it in pins }) throw SSLPeerUnverifiedException("Certificate pinning failed for " + connection.url.host)
    }
}
