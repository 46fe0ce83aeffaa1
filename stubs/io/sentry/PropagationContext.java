// Stand-in for Sentry PropagationContext (io.sentry:sentry): type only.
package io.sentry;

public class PropagationContext {
}
