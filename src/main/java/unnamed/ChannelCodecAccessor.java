/*
 * Exposes ChannelCodecHolder.INSTANCE as a constant that any implementing class can name.
 */
package unnamed;

public interface ChannelCodecAccessor {

    public static final ChannelCodecHolder instance = ChannelCodecHolder.INSTANCE;
}
