// Stand-in for Sentry SpanContext (io.sentry:sentry): type only.
package io.sentry;

public class SpanContext {
}
