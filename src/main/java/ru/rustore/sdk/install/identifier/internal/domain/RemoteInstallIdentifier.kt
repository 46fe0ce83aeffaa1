/*
 * Has the same fields as the local form, and data class equality compares all three.
 */
package ru.rustore.sdk.install.identifier.internal.domain

internal data class RemoteInstallIdentifier(
    val installationId: String,
    val versionCode: VersionCode,
    val installationDate: Long,
)
