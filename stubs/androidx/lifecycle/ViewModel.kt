// Stand-in for AndroidX Lifecycle ViewModel, ViewModelStore and ViewModelProvider (androidx.lifecycle:lifecycle-viewmodel): only the members this project calls.
package androidx.lifecycle

import kotlin.reflect.KClass

/** Screen state that outlives the views; [onCleared] runs when its store is cleared. */
abstract class ViewModel {
    protected open fun onCleared() {}

    internal fun dispatchCleared() = onCleared()
}

/** View models by key; [clear] ends them all. */
open class ViewModelStore {
    private val map = LinkedHashMap<String, ViewModel>()

    fun put(key: String, viewModel: ViewModel) {
        map.put(key, viewModel)?.dispatchCleared()
    }

    operator fun get(key: String): ViewModel? = map[key]

    fun keys(): Set<String> = HashSet(map.keys)

    fun clear() {
        val models = ArrayList(map.values)
        map.clear()
        models.forEach { it.dispatchCleared() }
    }
}

interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
}

/** Gets the view model of a class from [store], building it with [factory] when missing. */
open class ViewModelProvider(private val store: ViewModelStore, private val factory: Factory) {
    constructor(owner: ViewModelStoreOwner, factory: Factory) : this(owner.viewModelStore, factory)

    interface Factory {
        fun <T : ViewModel> create(modelClass: Class<T>): T
    }

    /** Builds a model with its no-argument constructor. */
    open class NewInstanceFactory : Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
    }

    operator fun <T : ViewModel> get(modelClass: Class<T>): T {
        val name = modelClass.canonicalName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass)
    }

    operator fun <T : ViewModel> get(key: String, modelClass: Class<T>): T {
        val existing = store[key]
        if (modelClass.isInstance(existing)) return modelClass.cast(existing)!!
        return factory.create(modelClass).also { store.put(key, it) }
    }
}

/** Lazy view model: looked up (or built) in the produced store on first [value]. */
class ViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory,
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() = cached ?: ViewModelProvider(storeProducer(), factoryProducer()).get(viewModelClass.java).also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
