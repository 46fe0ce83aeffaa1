// Stand-in for Sentry Scope (io.sentry:sentry): only the propagation-context callback type.
package io.sentry;

public class Scope {
    public interface IWithPropagationContext {
        void accept(PropagationContext propagationContext);
    }
}
