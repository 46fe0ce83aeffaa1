/*
 * Holds a locally kept identifier with its version code and installation date.
 */
package ru.rustore.sdk.install.identifier.internal.domain

internal data class LocalInstallIdentifier(
    val installationId: String,
    val versionCode: VersionCode,
    val installationDate: Long,
)
