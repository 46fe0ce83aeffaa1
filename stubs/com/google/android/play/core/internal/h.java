// Stand-in for Play Core's split-install native-library loader interface (com.google.android.play:core).
package com.google.android.play.core.internal;

import java.io.File;
import java.util.HashSet;

public interface h {
    boolean e(ClassLoader classLoader, File file, File dir, boolean flag);

    void f(ClassLoader classLoader, HashSet set);
}
