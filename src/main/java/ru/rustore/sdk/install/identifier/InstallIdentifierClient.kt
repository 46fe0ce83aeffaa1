package ru.rustore.sdk.install.identifier

import android.content.Context
import com.google.android.material.shape.j
import ru.rustore.sdk.install.identifier.internal.InstallIdentifierService
import ru.rustore.sdk.install.identifier.model.ClientAlreadyExistException
import ru.rustore.sdk.install.identifier.model.InstallationId
import ru.rustore.sdk.reactive.single.Single

/** The app's install identifier as the store app assigned it. */
class InstallIdentifierClient internal constructor(private val service: InstallIdentifierService) {

    /** From the cache while the app's version code holds, else asked from the store app (needs it installed). */
    fun getInstallationId(): Single<InstallationId> = service.getInstallationId()

    companion object {
        private var instance: InstallIdentifierClient? = null

        /** Builds the process's one client; a second call throws ClientAlreadyExistException. */
        @JvmStatic
        fun create(context: Context): InstallIdentifierClient = synchronized(this) {
            if (instance != null) throw ClientAlreadyExistException()
            ((j(context).b as Lazy<*>).value as InstallIdentifierClient).also { instance = it }
        }
    }
}
