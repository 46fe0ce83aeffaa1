/*
 * Continuation for h.b: on resume it stores the result in g, sets only the sign bit of i, keeping
 * its lower bits, and passes itself back into h.b with a null first argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package androidx.datastore.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class a0(
  @JvmField val h: b0,
  completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

  @JvmField var d: Any? = null
  @JvmField var e: Any? = null
  @JvmField var f: e0? = null
  @JvmField var g: Any? = null
  @JvmField var i: Int = 0

  // Stores the result, marks the continuation as resumed and re-enters b0.b.
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    g = result
    i = i or Int.MIN_VALUE
    return h.b(null, this)
  }
}
