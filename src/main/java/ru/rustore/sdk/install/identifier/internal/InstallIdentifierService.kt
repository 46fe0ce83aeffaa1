/*
 * The storage read and the version check both run in cached() inside a SingleFromCallable, so
 * nothing is read until subscription; flatMap then wraps a hit in a new Single or defers a miss to
 * useCase.fetch().
 */
package ru.rustore.sdk.install.identifier.internal

import ru.rustore.sdk.install.identifier.internal.domain.InstallIdentifierSource
import ru.rustore.sdk.install.identifier.internal.domain.InstallIdentifierUseCase
import ru.rustore.sdk.install.identifier.model.InstallationId
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFromCallable

/** Answers from the stored identifier while the app's version code is unchanged, else from the store. */
internal class InstallIdentifierService(
    private val useCase: InstallIdentifierUseCase,
    private val source: InstallIdentifierSource,
) {
    fun getInstallationId(): Single<InstallationId> =
        SingleFromCallable { cached() }.flatMap { cached ->
            if (cached != null) SingleFromCallable { cached } else useCase.fetch()
        }

    private fun cached(): InstallationId? {
        val stored = source.localInstallIdentifierRepository.get() ?: return null
        // No stored record, or one saved under another version code, yields null and so a fresh
        // fetch.
        return if (stored.versionCode == source.versionCodeRepository.get()) InstallationId(stored.installationId) else null
    }
}
