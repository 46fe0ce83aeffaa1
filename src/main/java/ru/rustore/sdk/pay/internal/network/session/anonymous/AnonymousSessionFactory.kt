package ru.rustore.sdk.pay.internal.network.session.anonymous

/**
 * httpClient holds the anonymous-session dependencies, and logging holds the matching logger.
 */
internal class AnonymousSessionFactory(
    val httpClient: AnonymousSessionDependencies,
    val logging: AnonymousSessionLoggerHolder
)
