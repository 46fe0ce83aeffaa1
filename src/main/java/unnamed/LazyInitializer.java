/*
 * Function0 whose invoke result is chosen by the index fixed at construction. The holder classes
 * pass indexes 0 to 3.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;

import kotlin.jvm.functions.Function0;

public final class LazyInitializer implements Function0<Object> {
    public final int index;

    public LazyInitializer(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 3 each return a new LazyValue. Any index below 0 or above 5 takes the
        // default branch.
        switch (this.index) {
            case 0:
                return new LazyValue();
            case 1:
                return new LazyValue();
            case 2:
                return new LazyValue();
            case 3:
                return new LazyValue();
            case 4:
                // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields 65536 to
                // 2147483647 without int overflow.
                return kotlin.random.Random.Default.nextInt(2147418112) + 65536;
            case 5:
                return 33554432;
            default:
                return SharedPreferencesAsyncApi.Companion.k();
        }
    }
}
