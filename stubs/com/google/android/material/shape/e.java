// Stand-in for a Material Components class under a shortened name (com.google.android.material:material): only the members this project calls.
package com.google.android.material.shape;

/** Keeps the kind it was built with; callers only pass it on. */
public final class e {
    public final int a;

    public e(int kind) {
        this.a = kind;
    }
}
