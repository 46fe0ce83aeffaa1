// Stand-in for Sentry Request (io.sentry:sentry): type only.
package io.sentry.protocol;

public class Request {
}
