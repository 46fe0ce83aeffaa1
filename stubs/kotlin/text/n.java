// Stand-in for the Kotlin stdlib (kotlin.text.StringsKt, shortened name): hands on to the real stdlib.
package kotlin.text;

public final class n {
    private n() {
    }

    /** contains(other, ignoreCase) */
    public static boolean O(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** Decimal point to decimal comma: "150.00" gives "150,00". */
    public static String Y(String text) {
        return StringsKt.replace(text, '.', ',', false);
    }

    /** replace(oldValue, newValue) */
    public static String Z(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** substringAfterLast('.', missing): the file extension. */
    public static String d0(String text, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(text, '.', missingDelimiterValue);
    }
}
