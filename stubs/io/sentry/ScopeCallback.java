// Stand-in for Sentry ScopeCallback (io.sentry:sentry): the scope callback.
package io.sentry;

public interface ScopeCallback {
    void run(IScope scope);
}
