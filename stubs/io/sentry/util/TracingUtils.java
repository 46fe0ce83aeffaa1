// Stand-in for Sentry TracingUtils (io.sentry:sentry): the propagation-context lambdas, plain bodies.
package io.sentry.util;

import io.sentry.IScope;
import io.sentry.PropagationContext;

public final class TracingUtils {
    public static void b(IScope scope, PropagationContext context) {
    }

    public static void c(IScope scope, PropagationContext context) {
    }
}
