// Stand-in for the Kotlin stdlib (kotlin.collections.ArraysKt, shortened name): hands on to the real stdlib.
package kotlin.collections;

public final class i {
    private i() {
    }

    /** joinToString$default for a ByteArray: separator and prefix given, the rest default. */
    public static String F(byte[] array, CharSequence separator, CharSequence prefix, int mask) {
        return ArraysKt.joinToString(array, separator, prefix == null ? "" : prefix, "", -1, "...", null);
    }
}
