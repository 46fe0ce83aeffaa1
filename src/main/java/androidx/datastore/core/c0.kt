/*
 * Continuation for wrappers.a.b: on resume it keeps the result in e, sets the sign bit of f while
 * keeping its lower bits, and calls that function again with two nulls and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package androidx.datastore.core

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class c0(completion: Continuation<Any?>?) :
  ContinuationImpl(completion) {

  @JvmField var d: File? = null
  @JvmField var e: Any? = null
  @JvmField var f: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.e = result
    f = f or Int.MIN_VALUE
    return com.google.android.gms.common.wrappers.a.b(null, null, this)
  }
}
