/*
 * Holds a single instance and lazyValue, which t.r builds from LazyInitializer index 1. getPlugin
 * returns that value cast to o, so a value of another type throws ClassCastException.
 */
package unnamed;

public final class PluginHolder {

    public static final PluginHolder INSTANCE = new PluginHolder();
    public static final kotlin.h lazyValue = com.google.android.play.core.splitinstall.t.r(new LazyInitializer(1));

    public static io.flutter.plugin.common.o getPlugin() {
        return (io.flutter.plugin.common.o) lazyValue.getValue();
    }
}
