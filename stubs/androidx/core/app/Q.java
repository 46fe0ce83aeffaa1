// Stand-in for an AndroidX Core holder under a shortened name (androidx.core:core): only the members this project calls.
package androidx.core.app;

/** Keeps the kind it was built with; nothing in this project reads more. */
public final class Q {
    public final int a;

    public Q(int kind) {
        this.a = kind;
    }
}
