/*
 * Holds a single instance plus lazyValue, which t.r builds from LazyInitializer index 3.
 */
package unnamed;

public final class MessageCodecHolder {

    public static final MessageCodecHolder INSTANCE = new MessageCodecHolder();
    public static final kotlin.h lazyValue = com.google.android.play.core.splitinstall.t.r(new LazyInitializer(3));
}
