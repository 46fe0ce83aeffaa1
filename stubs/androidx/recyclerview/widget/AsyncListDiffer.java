// Stand-in for AndroidX RecyclerView's AsyncListDiffer (androidx.recyclerview:recyclerview): only the members this project calls.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds the adapter's list; a submitted list that differs (per the item callback) refreshes the adapter. Runs at once. */
public class AsyncListDiffer<T> {
    private final RecyclerView.Adapter<?> adapter;
    private final DiffUtil.ItemCallback<T> diffCallback;
    private List<T> currentList = Collections.emptyList();

    public AsyncListDiffer(RecyclerView.Adapter<?> adapter, DiffUtil.ItemCallback<T> diffCallback) {
        this.adapter = adapter;
        this.diffCallback = diffCallback;
    }

    public List<T> getCurrentList() {
        return currentList;
    }

    public void submitList(List<T> newList) {
        List<T> next = newList == null ? Collections.<T>emptyList() : Collections.unmodifiableList(new ArrayList<>(newList));
        boolean unchanged = next.size() == currentList.size();
        for (int i = 0; unchanged && i < next.size(); i++) {
            T oldItem = currentList.get(i);
            T newItem = next.get(i);
            unchanged = oldItem == newItem || (oldItem != null && newItem != null
                    && diffCallback.areItemsTheSame(oldItem, newItem) && diffCallback.areContentsTheSame(oldItem, newItem));
        }
        currentList = next;
        if (!unchanged) {
            adapter.notifyDataSetChanged();
        }
    }
}
