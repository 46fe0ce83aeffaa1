// Stand-in for flutter_secure_storage's pending method call (it_nomads flutter plugin): holds the channel result.
package com.it_nomads.fluttersecurestorage;

public final class b {
    /** The MethodChannel result. */
    public final Object b;

    public b(Object result) {
        this.b = result;
    }
}
