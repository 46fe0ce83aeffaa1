// Stand-in for an iterator role under a shortened AndroidX Core name (androidx.core:core): only the members this project calls.
package androidx.core.view;

public interface D {
    boolean hasNext();
}
