// Stand-in for Sentry HintUtils (io.sentry:sentry): the hint-type lambdas.
package io.sentry.util;

import io.sentry.ILogger;

public final class HintUtils {
    public interface SentryHintFallback {
        void accept(Object hint, Class<?> hintClass);
    }

    public interface SentryNullableConsumer<T> {
        void accept(T value);
    }

    /** Fallback that would log a hint of the wrong type: nothing to log here. */
    public static void a(ILogger logger, Object hint, Class<?> hintClass) {
    }

    /** Hands the hint on when it is of hintClass, else null. */
    @SuppressWarnings("unchecked")
    public static void b(SentryNullableConsumer consumer, Object hint, Class<?> hintClass) {
        consumer.accept(hintClass != null && hintClass.isInstance(hint) ? hint : null);
    }
}
