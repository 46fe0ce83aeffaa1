// Stand-in for AppCompat's content-commit holder under a shortened name (androidx.appcompat:appcompat): only the members this project calls.
package androidx.appcompat.app

/** Carries the IME content info ([e], an androidx.core.view.inputmethod.h). */
class G(@JvmField var e: Any?)
