// Stand-in for AndroidX RecyclerView's StaggeredGridLayoutManager (androidx.recyclerview:recyclerview): only the members this project calls.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public class StaggeredGridLayoutManager {
    /** Row layout params that know the span (column) the row sits in. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        int spanIndex;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public final int getSpanIndex() {
            return spanIndex;
        }
    }
}
