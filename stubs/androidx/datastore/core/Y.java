// Stand-in for AndroidX DataStore (FileStorage, shortened name, androidx.datastore:datastore-core): the files in use, guarded by d.
package androidx.datastore.core;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Y {
    public static final Set<String> c = new LinkedHashSet<>();
    public static final Object d = new Object();

    private Y() {
    }
}
