// Stand-in for AndroidX DataStore (file storage connection, shortened name, androidx.datastore:datastore-core): its read and write steps.
package androidx.datastore.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class b0 {
    /** Read step; nothing to wait for here, so it completes at once. */
    public Object a(Object arg, Continuation<?> continuation) {
        return Unit.INSTANCE;
    }

    /** Write step; nothing to wait for here, so it completes at once. */
    public Object b(Object arg, Continuation<?> continuation) {
        return Unit.INSTANCE;
    }
}
