// Stand-in for Sentry Breadcrumb (io.sentry:sentry): type only.
package io.sentry;

public class Breadcrumb {
}
