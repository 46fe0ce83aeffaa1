/*
 * Pairs the local identifier repository with the version code repository so that both travel
 * together as one value.
 */
package ru.rustore.sdk.install.identifier.internal.domain

import ru.rustore.sdk.install.identifier.internal.data.LocalInstallIdentifierRepository
import ru.rustore.sdk.install.identifier.internal.data.VersionCodeRepository

internal class InstallIdentifierSource(
    val localInstallIdentifierRepository: LocalInstallIdentifierRepository,
    val versionCodeRepository: VersionCodeRepository,
)
