// Stand-in for Sentry ILogger (io.sentry:sentry): type only.
package io.sentry;

public interface ILogger {
}
