// Stand-in for the Kotlin stdlib (kotlin.text.Charsets, shortened name): a is UTF-8.
package kotlin.text;

import java.nio.charset.Charset;

public final class a {
    public static final Charset a = Charsets.UTF_8;

    private a() {
    }
}
