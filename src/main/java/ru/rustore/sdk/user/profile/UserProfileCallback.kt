/*
 * Completes a profile request. Mode 0 delivers a UserProfile to the emitter; any other mode
 * delivers an SdkException as an error. In both cases the emitter is completed first, and then the
 * registry's context and the connection currently in the ref are passed to _COROUTINE.a.N.
 */
package ru.rustore.sdk.user.profile

import android.content.ServiceConnection
import kotlin.jvm.internal.Ref

import ru.rustore.sdk.core.exception.SdkException
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.rustore.sdk.user.profile.model.UserProfile

internal class UserProfileCallback(
    private val emitter: SingleEmitter<UserProfile>,
    private val connectionRegistry: UserProfileSource,
    private val connection: Ref.ObjectRef<out ServiceConnection?>,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                value as UserProfile
                emitter.onSuccess(value)
                // connection.element is read at call time, so a connection stored in the ref after
                // this callback was created is the one passed on.
                _COROUTINE.a.N(connectionRegistry.context, connection.element)
            }

            else -> {
                value as SdkException
                emitter.onError(value)
                _COROUTINE.a.N(connectionRegistry.context, connection.element)
            }
        }
    }
}
