package ru.rustore.sdk.pay.internal.network.publickey.data

import android.content.SharedPreferences
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel

/** Keys already loaded, kept in preferences under their key id. */
internal class CachedPublicKeyDataSource(val preferences: SharedPreferences) {
    fun save(key: PublicKeyModel) {
        preferences.edit().putString(key.keyId, key.value).apply()
    }
}
