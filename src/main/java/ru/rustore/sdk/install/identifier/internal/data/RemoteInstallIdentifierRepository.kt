package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreate

/** The store app's answer for this app's install identifier, as JSON (SwitchFunction branch 1). */
internal class RemoteInstallIdentifierRepository(
    private val dataSource: RemoteDataSource,
    private val context: Context,
) {
    fun get(): Single<String> = SingleCreate<String> { SwitchFunction(dataSource, context).invoke(it) }
}
