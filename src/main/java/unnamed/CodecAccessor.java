/*
 * Exposes CodecHolder.INSTANCE as a constant that any implementing class can name.
 */
package unnamed;

public interface CodecAccessor {

    public static final CodecHolder instance = CodecHolder.INSTANCE;
}
