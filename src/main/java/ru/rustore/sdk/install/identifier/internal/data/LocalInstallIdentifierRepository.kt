package ru.rustore.sdk.install.identifier.internal.data

import org.json.JSONObject
import ru.rustore.sdk.install.identifier.internal.domain.LocalInstallIdentifier
import ru.rustore.sdk.install.identifier.internal.domain.VersionCode

/**
 * Reads the identifier SwitchFunction branch 2 saved under INSTALL_IDENTIFIER_VALUE_KEY as JSON
 * {installationId, versionCode, installationDate}. [mapper] is the library-merged value the graph
 * hands in; the JSON is read here.
 */
internal class LocalInstallIdentifierRepository(
    val storage: SharedPreferencesStorage,
    @Suppress("unused") private val mapper: Any,
) {
    /** The stored identifier, or null when none is stored or it cannot be read. */
    fun get(): LocalInstallIdentifier? {
        val json = storage.preferences.getString(KEY, null) ?: return null
        return runCatching {
            val value = JSONObject(json)
            LocalInstallIdentifier(
                value.getString("installationId"),
                VersionCode(value.getLong("versionCode")),
                value.getLong("installationDate"),
            )
        }.getOrNull()
    }

    private companion object {
        const val KEY = "INSTALL_IDENTIFIER_VALUE_KEY"
    }
}
