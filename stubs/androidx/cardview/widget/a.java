// Stand-in for AndroidX CardView under a shortened name (androidx.cardview:cardview): only the members this project calls.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class a extends FrameLayout {
    private boolean useCompatPadding;
    private boolean preventCornerOverlap = true;

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getUseCompatPadding() {
        return useCompatPadding;
    }

    public boolean getPreventCornerOverlap() {
        return preventCornerOverlap;
    }
}
