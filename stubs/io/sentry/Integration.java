// Stand-in for Sentry Integration (io.sentry:sentry): type only.
package io.sentry;

public interface Integration {
}
