// Stand-in for the Kotlin stdlib (kotlin.SynchronizedLazyImpl, shortened name): hands on to kotlin.LazyKt.lazy.
package kotlin;

import kotlin.jvm.functions.Function0;

public final class b implements h {
    private final Lazy<?> lazy;

    public b(Function0<?> initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    @Override
    public String toString() {
        return lazy.toString();
    }
}
