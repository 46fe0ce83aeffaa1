// Stand-in for the Kotlin stdlib (kotlin.collections.CollectionsKt, shortened name): hands on to the real stdlib.
package kotlin.collections;

import java.util.List;

public final class k {
    private k() {
    }

    /** listOf(vararg) */
    @SafeVarargs
    public static <T> List<T> W(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
