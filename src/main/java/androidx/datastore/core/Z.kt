/*
 * Continuation for g.a: on resume it keeps the result in f, sets only the sign bit of h, so 1
 * becomes -2147483647, and calls g.a again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package androidx.datastore.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class Z(
  @JvmField val g: b0,
  completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

  @JvmField var d: Boolean = false
  @JvmField var e: V? = null
  @JvmField var f: Any? = null
  @JvmField var h: Int = 0

  // Stores the result, marks the continuation as resumed and re-enters b0.a.
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    f = result
    h = h or Int.MIN_VALUE
    return g.a(null, this)
  }
}
