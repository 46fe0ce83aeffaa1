// Stand-in for the Kotlin stdlib (kotlin.collections.EmptyList, shortened name): d is the shared empty list.
package kotlin.collections;

import java.util.List;

public final class r {
    @SuppressWarnings("rawtypes")
    public static final List d = CollectionsKt.emptyList();

    private r() {
    }
}
