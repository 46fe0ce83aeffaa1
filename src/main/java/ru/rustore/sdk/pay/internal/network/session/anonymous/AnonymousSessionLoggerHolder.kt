/*
 * Gives anonymous-session code the AppLogger that records deserialization failures.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import ru.rustore.sdk.pay.internal.logging.AppLogger

internal class AnonymousSessionLoggerHolder(val logger: AppLogger)
