/*
 * Exposes MessageCodecHolder.INSTANCE as a constant that any implementing class can name.
 */
package unnamed;

public interface MessageCodecAccessor {

    public static final MessageCodecHolder instance = MessageCodecHolder.INSTANCE;
}
