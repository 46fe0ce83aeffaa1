// Stand-in for Sentry's SentryFlutterPlugin (io.sentry:sentry_flutter plugin): the companion lambdas, plain bodies.
package io.sentry.flutter

import io.sentry.Integration

class SentryFlutterPlugin {
    companion object {
        fun a(integration: Integration): Any? = Unit

        fun b(callbacks: SafeReplayRecorderCallbacks): Any? = Unit
    }
}
