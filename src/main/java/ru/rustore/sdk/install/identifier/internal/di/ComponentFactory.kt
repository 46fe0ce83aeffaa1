/*
 * Builds one object of the install identifier graph per call and picks its type by the integer id
 * given at construction. Each dependency is read from a container field that is cast to Lazy,
 * unwrapped with value and then cast to the needed type, so it is created or fetched when first
 * used. If a field holds the wrong type, the call fails with ClassCastException rather than
 * returning null.
 */
package ru.rustore.sdk.install.identifier.internal.di

import android.content.Context
import android.content.SharedPreferences
import com.google.android.material.shape.j
import ru.rustore.sdk.install.identifier.internal.data.LocalInstallIdentifierRepository
import ru.rustore.sdk.install.identifier.internal.data.RemoteDataSource
import ru.rustore.sdk.install.identifier.internal.data.RemoteInstallIdentifierRepository
import ru.rustore.sdk.install.identifier.internal.data.SharedPreferencesStorage
import ru.rustore.sdk.install.identifier.internal.data.InstallIdentifierRepository
import ru.rustore.sdk.install.identifier.internal.data.VersionCodeRepository
import ru.rustore.sdk.install.identifier.internal.domain.InstallIdentifierSource
import ru.rustore.sdk.install.identifier.internal.domain.InstallIdentifierUseCase
import ru.rustore.sdk.install.identifier.InstallIdentifierClient
import ru.rustore.sdk.install.identifier.internal.InstallIdentifierService

/**
 * Creates the dependency selected by [id], resolving its own dependencies
 * from the lazy values held by [container].
 */
internal class ComponentFactory(
    private val container: j,
    private val id: Int,
) : () -> Any? {

    override fun invoke(): Any? {

        // Ids 0 through 8 map to fixed types, and every other id, negative ones included, falls
        // through to the use case branch, so a wrong id yields an InstallIdentifierUseCase instead
        // of an error.
        return when (id) {

            0 -> {
                // The context is taken straight from the container field, with no Lazy unwrapping,
                // as in branches 6 and 8.
                VersionCodeRepository(container.a as Context)
            }

            1 -> {
                InstallIdentifierSource(
                    (container.f as Lazy<*>).value as LocalInstallIdentifierRepository,
                    (container.j as Lazy<*>).value as VersionCodeRepository,
                )
            }

            2 -> {
                InstallIdentifierClient(
                    (container.c_2 as Lazy<*>).value as InstallIdentifierService,
                )
            }

            3 -> {
                InstallIdentifierService(
                    (container.k as Lazy<*>).value as InstallIdentifierUseCase,
                    (container.l as Lazy<*>).value as InstallIdentifierSource,
                )
            }

            4 -> {
                SharedPreferencesStorage(
                    (container.d as Lazy<*>).value as SharedPreferences,
                )
            }

            5 -> {
                LocalInstallIdentifierRepository(
                    (container.e as Lazy<*>).value as SharedPreferencesStorage,
                    com.google.android.material.shape.e(29),
                )
            }

            6 -> {
                RemoteInstallIdentifierRepository(
                    (container.g as Lazy<*>).value as RemoteDataSource,
                    container.a as Context,
                )
            }

            7 -> {
                InstallIdentifierRepository(
                    (container.h as Lazy<*>).value as RemoteInstallIdentifierRepository,
                    com.google.firebase.heartbeatinfo.e(29),
                )
            }

            // Returns the platform SharedPreferences named InstallIdentifierPrefs in private mode,
            // so only this app can read it, and repeated calls with that name return the same
            // preferences object.
            8 -> {
                (container.a as Context).getSharedPreferences("InstallIdentifierPrefs", Context.MODE_PRIVATE)
            }

            else -> {
                // Reached for id 9 and any other unmatched id, and resolves three repositories
                // lazily.
                InstallIdentifierUseCase(
                    (container.f as Lazy<*>).value as LocalInstallIdentifierRepository,
                    (container.i as Lazy<*>).value as InstallIdentifierRepository,
                    (container.j as Lazy<*>).value as VersionCodeRepository,
                )
            }

        }

    }

}
