// Stand-in for AndroidX Fragment (androidx.fragment:fragment): only the members this project calls.
package androidx.fragment.app

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** A screen part driven by its [FragmentManager]: create, view created/destroyed, start/stop, destroy. */
open class Fragment() : ViewModelStoreOwner {
    private var contentLayoutId = 0

    constructor(contentLayoutId: Int) : this() {
        this.contentLayoutId = contentLayoutId
    }

    var arguments: Bundle? = null

    var activity: FragmentActivity? = null
        internal set

    val context: Context?
        get() = activity

    var view: View? = null
        internal set

    var tag: String? = null
        internal set

    internal var hostManager: FragmentManager? = null
    internal var hostContainerId = 0
    internal var hostCreated = false
    internal var hostStarted = false
    private var store: ViewModelStore? = null

    val isAdded: Boolean
        get() = hostManager?.isShown(this) == true

    override val viewModelStore: ViewModelStore
        get() = store ?: ViewModelStore().also { store = it }

    open val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.NewInstanceFactory()

    val parentFragmentManager: FragmentManager
        get() = hostManager ?: throw IllegalStateException("Fragment $this not associated with a fragment manager.")

    val resources: Resources
        get() = requireContext().resources

    fun getString(resId: Int): String = requireContext().getString(resId)

    fun getString(resId: Int, vararg formatArgs: Any?): String = requireContext().getString(resId, *formatArgs)

    fun requireContext(): Context = context ?: throw IllegalStateException("Fragment $this not attached to a context.")

    fun requireActivity(): FragmentActivity =
        activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    fun requireArguments(): Bundle = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    open fun onCreate(savedInstanceState: Bundle?) {}

    /** Inflates the layout given to the constructor, if any. */
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (contentLayoutId != 0) inflater.inflate(contentLayoutId, container, false) else null

    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    open fun onStart() {}

    open fun onStop() {}

    open fun onSaveInstanceState(outState: Bundle) {}

    open fun onDestroyView() {}

    open fun onDestroy() {}

    /** Final teardown: the view models of this fragment are cleared. */
    internal fun performDestroy() {
        onDestroy()
        store?.clear()
        store = null
        hostCreated = false
        hostManager = null
        activity = null
    }
}

/** A fragment shown over the host's content (as a sheet), closed with [m] (dismiss). */
open class DialogFragment : Fragment {
    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /** dismiss: removes this fragment from its manager. */
    fun m() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commit()
    }
}

/** Thrown where a `when` over a closed set meets a value none of its branches covers. */
class G : RuntimeException()
