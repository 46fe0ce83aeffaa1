// Stand-in for the Kotlin stdlib (kotlin.collections.CollectionsKt, shortened name): hands on to the real stdlib.
package kotlin.collections;

import java.util.List;

public final class j {
    private j() {
    }

    /** toList */
    public static <T> List<T> k0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
