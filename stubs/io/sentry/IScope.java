// Stand-in for Sentry IScope (io.sentry:sentry): type only.
package io.sentry;

public interface IScope {
}
