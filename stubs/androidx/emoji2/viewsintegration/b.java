// Stand-in for AndroidX Emoji2's EmojiInputConnection under a shortened name (androidx.emoji2:emoji2-views-helper): only the members this project calls.
package androidx.emoji2.viewsintegration;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class b extends InputConnectionWrapper {
    public b(InputConnection target) {
        super(target, false);
    }
}
