package ru.rustore.sdk.pay.internal.network.session.authorized

import android.content.Context
import kotlinx.coroutines.P
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.metrics.internal.MetricsComponent
import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.SessionHolder
import ru.rustore.sdk.pay.internal.user.domain.SessionUrlReader
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreate
import ru.rustore.sdk.user.profile.UserProfileSource
import ru.rustore.sdk.user.profile.model.UserProfile

/**
 * The store app's signed-in user as the pay session: the token its payment-info provider answers
 * ([PackageMetricsEmitter]) with the name and avatar of its profile (SwitchFunction's profile branch),
 * stored through P kind 5 so that later requests carry it. With no store app, no user in it or no
 * answer from it, a store user's session held from before is dropped ([SessionUrlReader]), so the
 * next request takes a new anonymous one; any other session stays as it was.
 */
internal class StoreUserSession(private val context: Context, private val holder: SessionHolder) {

    fun load(): Single<Unit> = SingleCreate { done ->
        SingleCreate(PackageMetricsEmitter(MetricsComponent.sharedFactory, context, false)).subscribe({ dropStoreUser(); done.onSuccess(Unit) }) { info ->
            val token = info.firstOrNull()
            if (token == null) {
                dropStoreUser()
                done.onSuccess(Unit)
            } else {
                SingleCreate<UserProfile> { SwitchFunction(25, UserProfileSource(context), context.packageName).invoke(it) }
                    .subscribe({ store(token, null); done.onSuccess(Unit) }, { store(token, it); done.onSuccess(Unit) })
            }
        }
    }

    private fun dropStoreUser() {
        if (holder.sessionStore.reference.get() is AuthorizedSession) SessionUrlReader(holder).getSessionUrl()
    }

    private fun store(token: String, profile: UserProfile?) {
        val session = AuthorizedSession(token, profile?.name, profile?.avatarUrl?.let(::Url))
        P(1, holder, SessionHolder::class.java, "set", "", 0, 0, 5).invoke(session)
    }
}
