// Stand-in for an AndroidX RecyclerView item callback under a shortened name (androidx.recyclerview:recyclerview): only the members this project calls.
package androidx.recyclerview.widget;

/** Item callback whose subclasses answer a (contents the same) and b (same item). */
public abstract class b extends DiffUtil.ItemCallback<Object> {
    public abstract boolean a(Object oldItem, Object newItem);

    public abstract boolean b(Object oldItem, Object newItem);

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return a(oldItem, newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return b(oldItem, newItem);
    }
}
