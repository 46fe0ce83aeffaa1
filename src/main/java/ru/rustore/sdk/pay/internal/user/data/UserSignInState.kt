package ru.rustore.sdk.pay.internal.user.data

import ru.rustore.sdk.pay.internal.network.session.SessionHolder

/** The store user's sign-in state. */
internal class UserSignInState(val sessionHolder: SessionHolder) {
    /** True while a store user session is kept. */
    fun hasUserSession(): Boolean = sessionHolder.userStore.reference.get() != null
}
