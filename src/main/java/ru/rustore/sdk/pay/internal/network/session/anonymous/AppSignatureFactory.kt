/*
 * Hashes the first signing certificate of the running package with SHA-256 and joins each digest
 * byte's HexByteFormatter text without separators.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

/** The app's signing certificate as a SHA-256 hex string ("" when the package has none). */
internal class AppSignatureFactory(private val context: Context) {
    @Suppress("DEPRECATION")
    fun getSignature(): String {
        val pm = context.packageManager
        // From API 28 the certificates come from signingInfo; older versions read the deprecated
        // signatures field, which is why the deprecation warning is suppressed.
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.apkContentsSigners
        } else {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        // Only the first signer is hashed, so a package with several signers is identified by that
        // one alone.
        val first = signatures?.firstOrNull() ?: return ""
        return MessageDigest.getInstance("SHA-256").digest(first.toByteArray())
            .joinToString("") { HexByteFormatter.HEX_FORMATTER(it) }
    }
}
