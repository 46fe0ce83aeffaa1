/*
 * Two shared predicates classify the outcome of a profile request: NON_NULL answers true for a
 * UserProfile, and ERROR answers false for a Throwable.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import ru.rustore.sdk.user.profile.model.UserProfile

internal class ProfileResultPredicate : Function1<Any?, Boolean> {
    private val type: Int

    private constructor(type: Int) : super() {
        this.type = type
    }

    override fun invoke(item: Any?): Boolean {
        return when (type) {
            TYPE_NON_NULL -> {
                // checkNotNull throws IllegalStateException on null, and a value of another type
                // fails the cast, so each predicate returns only for its expected kind.
                checkNotNull(item as UserProfile?)
                true
            }
            else -> {
                checkNotNull(item as Throwable?)
                false
            }
        }
    }

    companion object {

        private const val TYPE_NON_NULL = 0
        private const val TYPE_ERROR = 1

        val NON_NULL = ProfileResultPredicate(TYPE_NON_NULL)
        val ERROR = ProfileResultPredicate(TYPE_ERROR)
    }
}
