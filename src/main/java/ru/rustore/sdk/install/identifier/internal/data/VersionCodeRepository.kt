/*
 * Reads this app's own version code from the package manager and wraps it as a Long in
 * VersionCode.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import ru.rustore.sdk.install.identifier.internal.domain.VersionCode

/** The app's current version code; a stored identifier is valid only for this version. */
internal class VersionCodeRepository(private val context: Context) {

    @Suppress("DEPRECATION")
    fun get(): VersionCode {
        val packageManager = context.packageManager
        // API 33 and up take the flags object, and older levels use the int-flag overload, which
        // is why deprecation is suppressed.
        val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            packageManager.getPackageInfo(context.packageName, 0)
        }
        // From API 28 the long code is read; below that the int versionCode is widened, so 42
        // becomes 42L.
        return VersionCode(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong())
    }
}
