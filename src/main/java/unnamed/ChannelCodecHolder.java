/*
 * Holds a single instance plus lazyValue, which t.r builds from LazyInitializer index 2.
 */
package unnamed;

public final class ChannelCodecHolder {

    public static final ChannelCodecHolder INSTANCE = new ChannelCodecHolder();
    public static final kotlin.h lazyValue = com.google.android.play.core.splitinstall.t.r(new LazyInitializer(2));
}
