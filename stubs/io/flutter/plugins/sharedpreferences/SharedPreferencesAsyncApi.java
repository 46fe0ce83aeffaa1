// Stand-in for the Flutter shared_preferences plugin (io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi): its message codec.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.o;

public interface SharedPreferencesAsyncApi {
    Companion Companion = new Companion();

    final class Companion {
        private Companion() {
        }

        /** The codec the API's channels use. */
        public Object k() {
            return new o();
        }
    }
}
