/*
 * A two-argument suspend lambda that, given a receiver of type n, calls di.a.c with the captured
 * list f, that receiver and itself, then completes with Unit. create builds a fresh instance
 * sharing f and stores the receiver in e, and invoke starts it at label 0. If c suspends, the
 * lambda returns COROUTINE_SUSPENDED, and the later resume enters case 1, which only hands the
 * result to x.H.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package androidx.datastore.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class d(
  @JvmField val f: List<Any?>,
  completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
  Function2<n, Continuation<Unit>, Any?> {

  @JvmField var d = 0
  @JvmField var e: Any? = null

  public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val result = androidx.datastore.core.d(f, completion as Continuation<Any?>)
    result.e = value
    @Suppress("UNCHECKED_CAST")
    return result as Continuation<Unit>
  }

  override fun invoke(p1: n, p2: Continuation<Unit>): Any? =
    (create(p1, p2) as d).invokeSuspend(Result.success(Unit))

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val intrinsic = COROUTINE_SUSPENDED
    when (d) {
      0 -> {
        com.google.android.play.core.splitinstall.x.H(result)
        val scope = e as n
        // d is set before the call so that a resume after suspension lands in case 1 instead of
        // repeating the call; any label other than 0 or 1 throws IllegalStateException.
        d = 1
        if (ru.rustore.sdk.install.identifier.internal.di.a.c(f, scope, this) == intrinsic) return intrinsic
      }
      1 -> com.google.android.play.core.splitinstall.x.H(result)
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    return Unit
  }
}
