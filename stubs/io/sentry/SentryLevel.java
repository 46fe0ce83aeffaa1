// Stand-in for Sentry SentryLevel (io.sentry:sentry): the level enum.
package io.sentry;

public enum SentryLevel {
    DEBUG, INFO, WARNING, ERROR, FATAL
}
