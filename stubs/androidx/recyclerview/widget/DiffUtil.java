// Stand-in for AndroidX RecyclerView's DiffUtil (androidx.recyclerview:recyclerview): only the members this project calls.
package androidx.recyclerview.widget;

public final class DiffUtil {
    private DiffUtil() {
    }

    /** Tells whether two entries are the same item, and whether its shown contents are unchanged. */
    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);
    }
}
