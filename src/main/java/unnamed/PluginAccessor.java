/*
 * Exposes PluginHolder.INSTANCE as a constant that any implementing class can name.
 */
package unnamed;

public interface PluginAccessor {

    public static final PluginHolder instance = PluginHolder.INSTANCE;
}
