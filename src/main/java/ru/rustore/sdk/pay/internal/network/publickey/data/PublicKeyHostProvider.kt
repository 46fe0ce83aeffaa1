/*
 * Gives access to the session holder used when loading public keys.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.session.SessionHolder

internal class PublicKeyHostProvider(
    val sessionManager: SessionHolder
)
