// Stand-in for Sentry PersistingScopeObserver (io.sentry:sentry): scope persistence lambdas: plain bodies (nothing is written to disk here).
package io.sentry.cache;

import io.sentry.Breadcrumb;
import io.sentry.SentryLevel;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.Request;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;

import java.util.Collection;

public class PersistingScopeObserver {
    public static void c(PersistingScopeObserver o, User user) {
    }

    public static void d(PersistingScopeObserver o, Collection<?> breadcrumbs) {
    }

    public static void f(PersistingScopeObserver o, SentryId replayId) {
    }

    public static void h(PersistingScopeObserver o, String transaction) {
    }

    public static void i(PersistingScopeObserver o, Request request) {
    }

    public static void k(PersistingScopeObserver o, SentryLevel level) {
    }

    /** Runs a serialisation task; a failure is dropped. */
    public static void l(PersistingScopeObserver o, Runnable task) {
        try {
            task.run();
        } catch (Throwable ignored) {
        }
    }

    public static void m(PersistingScopeObserver o, Contexts contexts) {
    }

    public static void n(PersistingScopeObserver o, Breadcrumb breadcrumb) {
    }
}
