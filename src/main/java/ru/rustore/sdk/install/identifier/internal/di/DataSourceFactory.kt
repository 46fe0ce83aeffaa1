/*
 * Supplies a new RemoteDataSource on every call and caches no instance.
 */
package ru.rustore.sdk.install.identifier.internal.di

import ru.rustore.sdk.install.identifier.internal.data.RemoteDataSource

internal object DataSourceFactory : () -> Any {

    override fun invoke(): Any {

        return RemoteDataSource()
    }

}
