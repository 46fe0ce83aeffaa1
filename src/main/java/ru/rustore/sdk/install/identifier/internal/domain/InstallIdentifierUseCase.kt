/*
 * Maps the repository's remote answer to an InstallationId, running a SwitchFunction step with the
 * current version code on the way.
 */
package ru.rustore.sdk.install.identifier.internal.domain

import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.install.identifier.internal.data.InstallIdentifierRepository
import ru.rustore.sdk.install.identifier.internal.data.LocalInstallIdentifierRepository
import ru.rustore.sdk.install.identifier.internal.data.VersionCodeRepository
import ru.rustore.sdk.install.identifier.model.InstallationId
import ru.rustore.sdk.reactive.single.Single

/** Asks the store for the identifier; SwitchFunction branch 2 saves it when it fits the current version. */
internal class InstallIdentifierUseCase(
    val localRepository: LocalInstallIdentifierRepository,
    private val repository: InstallIdentifierRepository,
    private val versionCodeRepository: VersionCodeRepository,
) {
    /**
     * The version code is read again for each answer inside map, so it matches the install at
     * fetch time.
     */
    fun fetch(): Single<InstallationId> = repository.get().map { remote ->
        SwitchFunction(2, this, versionCodeRepository.get()).invoke(remote)
        // The side step's result is discarded, and the emitted id comes straight from the remote
        // answer.
        InstallationId(remote.installationId)
    }
}
