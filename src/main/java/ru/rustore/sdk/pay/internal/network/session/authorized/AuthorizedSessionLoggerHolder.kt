package ru.rustore.sdk.pay.internal.network.session.authorized

import ru.rustore.sdk.pay.internal.logging.AppLogger

/**
 * Wraps the logger so authorized-session code receives it as one dependency.
 */
internal class AuthorizedSessionLoggerHolder(val logger: AppLogger)
