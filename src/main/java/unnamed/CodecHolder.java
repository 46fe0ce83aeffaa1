/*
 * Holds a single instance plus lazyValue, which t.r builds from LazyInitializer index 0.
 */
package unnamed;

public final class CodecHolder {

    public static final CodecHolder INSTANCE = new CodecHolder();
    public static final kotlin.h lazyValue = com.google.android.play.core.splitinstall.t.r(new LazyInitializer(0));
}
