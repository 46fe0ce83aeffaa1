package ru.rustore.sdk.pay.internal.user.data

import ru.rustore.sdk.pay.internal.network.session.SessionHolder

/** The store user's sign-in state. */
internal class d(val a: SessionHolder) {
    /** True while a store user session is kept. */
    fun b(): Boolean = a.userStore.reference.get() != null
}
