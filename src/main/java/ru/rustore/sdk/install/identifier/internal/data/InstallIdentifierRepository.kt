package ru.rustore.sdk.install.identifier.internal.data

import org.json.JSONObject
import ru.rustore.sdk.install.identifier.internal.domain.RemoteInstallIdentifier
import ru.rustore.sdk.install.identifier.internal.domain.VersionCode
import ru.rustore.sdk.reactive.single.Single

/**
 * The store's identifier as a domain value, from its JSON {installationId, versionCode,
 * installationDate}. [mapper] is the library-merged value the graph hands in; the JSON is read here.
 */
internal class InstallIdentifierRepository(
    private val remote: RemoteInstallIdentifierRepository,
    @Suppress("unused") private val mapper: Any,
) {
    fun get(): Single<RemoteInstallIdentifier> = remote.get().map { json ->
        val value = JSONObject(json)
        RemoteInstallIdentifier(
            value.getString("installationId"),
            VersionCode(value.getLong("versionCode")),
            value.getLong("installationDate"),
        )
    }
}
