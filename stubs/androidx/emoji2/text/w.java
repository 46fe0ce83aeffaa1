// Stand-in for AndroidX Emoji2's EmojiSpan under a shortened name (androidx.emoji2:emoji2): only the members this project calls.
package androidx.emoji2.text;

import android.text.style.ReplacementSpan;

/** Span that draws one emoji in place of its text. */
public abstract class w extends ReplacementSpan {
}
