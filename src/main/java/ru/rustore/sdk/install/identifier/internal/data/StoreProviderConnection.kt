/*
 * Binds to a store service and relays one request's answer. When the system connects, the binder
 * is wrapped in a local provider or a proxy chosen by kind, and the key is sent along with a
 * ProviderCallback. The callback hands the answer to onSuccess or onError. Kind 1 turns the answer
 * string into a UserProfile, and any other kind passes the string through. A setup exception, an
 * error code from the provider and a disconnect all reach onError as a RuStoreException; the setup
 * and disconnect cases use code 0.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import org.json.JSONObject
import ru.rustore.sdk.analytics.ProviderCallback
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.user.profile.model.UserProfile
import ru.vk.store.provider.user.UserProfileProvider
import ru.vk.store.provider.user.UserProfileProxy
import ru.vk.store.sdk.install.identifier.InstallIdentifierProvider
import ru.vk.store.sdk.install.identifier.InstallIdentifierProxy

/**
 * The connection to a store provider: once bound it asks for the install identifier (kind 0,
 * answered as JSON) or the user profile (kind 1) for [key] (the app's package name). The answer
 * goes to [onSuccess], any failure to [onError] as a RuStoreException.
 */
class StoreProviderConnection(
    private val key: String,
    private val onSuccess: (Any?) -> Any?,
    private val onError: (Any?) -> Any?,
    private val kind: Int,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        try {
            val callback = object : ProviderCallback.Stub() {
                override fun onSuccess(result: String?) {
                    // Both provider types share one callback, so kind decides here whether the raw
                    // string is parsed.
                    val value: Any? = if (kind == 1) userProfile(result) else result
                    this@StoreProviderConnection.onSuccess.invoke(value)
                }

                override fun onError(code: Int, message: String?) {
                    fail(RuStoreException(message ?: "", code))
                }
            }
            // A null binder throws IllegalArgumentException, which the catch below turns into
            // onError.
            val binder = requireNotNull(service) { "No binder from the store" }
            if (kind == 1) {
                val local = binder.queryLocalInterface("ru.vk.store.provider.user.UserProfileProvider")
                // queryLocalInterface returns an object only when the service runs in this
                // process; otherwise the proxy carries calls over the binder.
                val provider = local as? UserProfileProvider ?: UserProfileProxy().also { it.binder = binder }
                provider.requestUserProfile(key, callback)
            } else {
                val local = binder.queryLocalInterface("ru.vk.store.sdk.install.identifier.InstallIdentifierProvider")
                val provider = local as? InstallIdentifierProvider ?: InstallIdentifierProxy().also { it.binder = binder }
                provider.requestInstallId(key, callback)
            }
        } catch (error: Exception) {
            // An exception without a message is reported with an empty message.
            fail(RuStoreException(error.message ?: "", 0))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        fail(RuStoreException("onServiceDisconnected", 0))
    }

    private fun fail(error: RuStoreException) {
        onError.invoke(error)
    }

    /** The store's profile JSON {name, avatarUrl}. */
    private fun userProfile(json: String?): UserProfile {
        val value = JSONObject(json ?: "{}")
        // optString gives an empty string for a missing key and ifEmpty maps it to null, so a null
        // or "{}" answer yields a profile with both fields null.
        return UserProfile(value.optString("name").ifEmpty { null }, value.optString("avatarUrl").ifEmpty { null })
    }
}
