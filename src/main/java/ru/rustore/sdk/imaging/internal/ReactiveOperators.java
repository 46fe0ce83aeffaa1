package ru.rustore.sdk.imaging.internal;

import ru.rustore.sdk.reactive.core.SchedulerProvider;
import ru.rustore.sdk.reactive.single.Single;

/** Small operators over the library's Single. */
public final class ReactiveOperators {
    private ReactiveOperators() {
    }

    /** The source's value, delivered millis later (timed on the main Looper's clock); errors pass at once. */
    public static <T> Single<T> delay(Single<T> source, long millis) {
        return source.delay(millis, SchedulerProvider.main());
    }
}
