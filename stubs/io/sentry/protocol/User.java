// Stand-in for Sentry User (io.sentry:sentry): type only.
package io.sentry.protocol;

public class User {
}
