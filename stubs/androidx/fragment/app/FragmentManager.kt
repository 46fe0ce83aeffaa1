// Stand-in for AndroidX FragmentManager and FragmentTransaction (androidx.fragment:fragment): only the members this project calls.
package androidx.fragment.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Runs the fragments of one [FragmentActivity]. Transactions run at once on commit (on the main thread). A fragment
 * added without a container id is shown over the activity content (android.R.id.content).
 */
class FragmentManager internal constructor(private val host: FragmentActivity) {
    private val shown = ArrayList<Fragment>()
    private val backStack = ArrayList<FragmentTransaction>()
    private var started = false

    val fragments: List<Fragment>
        get() = ArrayList(shown)

    val backStackEntryCount: Int
        get() = backStack.size

    fun beginTransaction(): FragmentTransaction = a(this)

    fun findFragmentByTag(tag: String?): Fragment? = shown.lastOrNull { it.tag == tag }

    /** Undoes the last transaction put on the back stack; false when there is none. */
    fun popBackStack(): Boolean {
        if (backStack.isEmpty()) return false
        val record = backStack.removeAt(backStack.size - 1)
        for (op in record.ops.asReversed()) {
            when (op.cmd) {
                OP_REMOVE -> show(op.fragment, op.containerId, op.tag)
                else -> {
                    hide(op.fragment, destroy = true)
                    op.replaced.forEach { show(it, it.hostContainerId, it.tag) }
                }
            }
        }
        return true
    }

    internal fun isShown(fragment: Fragment) = fragment in shown

    internal fun execute(record: FragmentTransaction) {
        for (op in record.ops) {
            when (op.cmd) {
                OP_REMOVE -> hide(op.fragment, destroy = !record.onBackStack)
                OP_REPLACE -> {
                    shown.filter { it.hostContainerId == op.containerId }.forEach {
                        op.replaced.add(it)
                        hide(it, destroy = !record.onBackStack)
                    }
                    show(op.fragment, op.containerId, op.tag)
                }
                else -> show(op.fragment, op.containerId, op.tag)
            }
        }
        if (record.onBackStack) backStack.add(record)
    }

    private fun show(fragment: Fragment, containerId: Int, tag: String?) {
        fragment.hostManager = this
        fragment.activity = host
        fragment.hostContainerId = containerId
        if (tag != null) fragment.tag = tag
        shown.add(fragment)
        if (!fragment.hostCreated) {
            fragment.hostCreated = true
            fragment.onCreate(null)
        }
        val container: ViewGroup = if (containerId != 0) {
            host.findViewById<ViewGroup>(containerId)
                ?: throw IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId) + " for fragment " + fragment)
        } else {
            host.findViewById<ViewGroup>(android.R.id.content) ?: throw IllegalStateException("Activity " + host + " has no content view")
        }
        val view = fragment.onCreateView(LayoutInflater.from(host), container, null)
        fragment.view = view
        if (view != null) {
            container.addView(view)
            fragment.onViewCreated(view, null)
        }
        if (started) {
            fragment.hostStarted = true
            fragment.onStart()
        }
    }

    /** Stops the fragment and takes its view away; [destroy] also ends it (else it waits on the back stack). */
    private fun hide(fragment: Fragment, destroy: Boolean) {
        if (!shown.remove(fragment)) return
        if (fragment.hostStarted) {
            fragment.hostStarted = false
            fragment.onStop()
        }
        fragment.view?.let { view ->
            fragment.onDestroyView()
            (view.parent as? ViewGroup)?.removeView(view)
            fragment.view = null
        }
        if (destroy) fragment.performDestroy()
    }

    internal fun dispatchStart() {
        started = true
        for (fragment in ArrayList(shown)) {
            if (!fragment.hostStarted && fragment in shown) {
                fragment.hostStarted = true
                fragment.onStart()
            }
        }
    }

    internal fun dispatchStop() {
        started = false
        for (fragment in ArrayList(shown)) {
            if (fragment.hostStarted) {
                fragment.hostStarted = false
                fragment.onStop()
            }
        }
    }

    /** Each shown fragment saves into its own bundle under "android:fragment:<index>". */
    internal fun dispatchSaveInstanceState(outState: Bundle) {
        shown.forEachIndexed { index, fragment ->
            outState.putBundle("android:fragment:$index", Bundle().also { fragment.onSaveInstanceState(it) })
        }
    }

    internal fun dispatchDestroy() {
        for (fragment in ArrayList(shown).asReversed()) hide(fragment, destroy = true)
        for (record in backStack) {
            record.ops.forEach { op -> op.replaced.forEach { if (it.hostCreated) it.performDestroy() } }
            record.ops.filter { it.cmd == OP_REMOVE && it.fragment.hostCreated }.forEach { it.fragment.performDestroy() }
        }
        backStack.clear()
    }

    internal class Op(val cmd: Int, val fragment: Fragment, val containerId: Int, val tag: String?) {
        val replaced = ArrayList<Fragment>()
    }

    internal companion object {
        const val OP_ADD = 1
        const val OP_REPLACE = 2
        const val OP_REMOVE = 3
    }
}

/** Ops gathered for one commit of a [FragmentManager]. */
abstract class FragmentTransaction internal constructor(internal val manager: FragmentManager) {
    internal val ops = ArrayList<FragmentManager.Op>()
    internal var onBackStack = false
    private var committed = false

    /** After commit, popBackStack undoes this transaction. */
    fun addToBackStack(name: String?): FragmentTransaction {
        onBackStack = true
        return this
    }

    fun remove(fragment: Fragment): FragmentTransaction {
        ops.add(FragmentManager.Op(FragmentManager.OP_REMOVE, fragment, fragment.hostContainerId, fragment.tag))
        return this
    }

    /**
     * Runs the ops at once on the main thread (posted there from other threads); returns the back
     * stack index it takes, or -1 when not put on the back stack.
     */
    fun commit(): Int {
        check(!committed) { "commit already called" }
        committed = true
        val index = if (onBackStack) manager.backStackEntryCount else -1
        if (Looper.myLooper() == Looper.getMainLooper()) {
            manager.execute(this)
        } else {
            Handler(Looper.getMainLooper()).post { manager.execute(this) }
        }
        return index
    }
}

/** The transaction record (back stack record) with its shortened op builders. */
class a internal constructor(manager: FragmentManager) : FragmentTransaction(manager) {
    /** Adds an op: [opCmd] 1 adds [fragment] into [containerViewId], 2 replaces what that container shows. */
    fun e(containerViewId: Int, fragment: Fragment, tag: String?, opCmd: Int) {
        ops.add(FragmentManager.Op(opCmd, fragment, containerViewId, tag))
    }

    /** Adds [fragment] without a container id. */
    fun g(fragment: Fragment, tag: String?) {
        e(0, fragment, tag, FragmentManager.OP_ADD)
    }
}
