/*
 * Maps a session to its id for the public key loading chain.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.session.Session

internal class SessionIdSelector : Function1<Session, String> {
    override fun invoke(session: Session): String = session.id
}
