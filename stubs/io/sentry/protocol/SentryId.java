// Stand-in for Sentry SentryId (io.sentry:sentry): type only.
package io.sentry.protocol;

public class SentryId {
}
