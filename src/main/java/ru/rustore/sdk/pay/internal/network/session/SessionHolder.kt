package ru.rustore.sdk.pay.internal.network.session

import java.util.concurrent.atomic.AtomicReference
import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionFactory
import ru.rustore.sdk.reactive.core.SchedulerProvider
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFromCallable

/** One stored session. */
internal class SessionStore {
    val reference = AtomicReference<Session?>()
}

/**
 * Keeps the current session ([sessionStore]), the anonymous one ([tokenStore]) and the user's
 * ([userStore]); makes an anonymous session when none is stored.
 */
internal class SessionHolder(val anonymousSessionFactory: AnonymousSessionFactory) {
    val sessionStore = SessionStore()
    val tokenStore = SessionStore()
    val userStore = SessionStore()

    /** Runs [request] (which blocks for network work) on the io scheduler. */
    fun execute(request: SessionRequest): Single<Session> = SingleFromCallable(request).subscribeOn(SchedulerProvider.io())

    fun loadSession(request: SessionRequest): Single<Session> = execute(request)

    /** Stores [session]: a user session also in userStore, an anonymous one also in tokenStore. */
    fun set(session: Session) {
        when (session) {
            is AuthorizedSession -> userStore.reference.set(session)
            is AnonymousSession -> tokenStore.reference.set(session)
            is WebAuthorizedSession -> {}
        }
        sessionStore.reference.set(session)
    }

    /** The current session, else a stored one, else a new anonymous session (network call). */
    @Synchronized
    fun current(): Session =
        sessionStore.reference.get()
            ?: userStore.reference.get()?.also { sessionStore.reference.set(it) }
            ?: tokenStore.reference.get()?.also { sessionStore.reference.set(it) }
            ?: anonymousSessionFactory.create().blockingGet().also { set(it) }

    /** Drops the sessions a 401 has shown stale, then takes a fresh one. */
    @Synchronized
    fun refresh(): Session {
        val stale = sessionStore.reference.getAndSet(null)
        if (stale is AnonymousSession) tokenStore.reference.compareAndSet(stale, null)
        if (stale is AuthorizedSession) userStore.reference.compareAndSet(stale, null)
        return current()
    }
}

/** Callable for [SessionHolder.execute]: kind 2 refreshes after a 401, any other kind takes the current session. */
internal class SessionRequest(private val holder: SessionHolder, private val kind: Int) : () -> Session {
    override fun invoke(): Session = if (kind == 2) holder.refresh() else holder.current()
}
