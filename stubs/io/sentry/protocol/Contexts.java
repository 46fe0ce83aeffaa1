// Stand-in for Sentry Contexts (io.sentry:sentry): type only.
package io.sentry.protocol;

public class Contexts {
}
