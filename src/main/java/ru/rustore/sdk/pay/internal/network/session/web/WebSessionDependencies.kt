/*
 * Groups the web session factory with the session holder so they pass as one object.
 */
package ru.rustore.sdk.pay.internal.network.session.web

import ru.rustore.sdk.pay.internal.network.session.SessionHolder

internal class WebSessionDependencies(
    val webSessionFactory: WebSessionFactory,
    val sessionManager: SessionHolder
)
