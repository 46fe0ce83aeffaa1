package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreServiceNotFoundException
import ru.rustore.sdk.install.identifier.internal.di.findComponent

/** Asks the store app for this app's install identifier over its provider service. */
class RemoteDataSource {

    /**
     * Binds the store's install-identifier provider; the answer (JSON) or the error goes to the
     * callbacks, after which the service is unbound. Throws when the store app or its service is
     * missing.
     */
    fun requestInstallId(context: Context, packageName: String, onSuccess: (Any?) -> Any?, onError: (Any?) -> Any?) {
        if (!_COROUTINE.a.B(context, "ru.vk.store.qa") && !_COROUTINE.a.B(context, "ru.vk.store")) {
            throw RuStoreNotInstalledException()
        }
        val intent = Intent(ACTION)
        intent.component = context.packageManager.queryIntentServices(intent, 0).findComponent()
            ?: throw RuStoreServiceNotFoundException()
        val connection = Ref.ObjectRef<ServiceConnection>()
        connection.element = StoreProviderConnection(
            packageName,
            { value -> _COROUTINE.a.N(context, connection.element); onSuccess(value) },
            { error -> _COROUTINE.a.N(context, connection.element); onError(error) },
            0,
        )
        if (!context.bindService(intent, connection.element, Context.BIND_AUTO_CREATE)) {
            _COROUTINE.a.N(context, connection.element)
            throw RuStoreServiceNotFoundException()
        }
    }

    private companion object {
        const val ACTION = "ru.vk.store.sdk.install.identifier.InstallIdentifierProvider"
    }
}
