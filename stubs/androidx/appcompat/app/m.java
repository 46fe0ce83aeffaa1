// Stand-in for CardView's delegate under a shortened AppCompat name (androidx.cardview:cardview): only the members this project calls.
package androidx.appcompat.app;

import android.view.View;

/** Links a card view ({@link #f}) with its background ({@link #e_2}) and sets the card's shadow padding. */
public class m {
    public Object e_2;
    public Object f;

    public void x(int left, int top, int right, int bottom) {
        if (f instanceof View) {
            ((View) f).setPadding(left, top, right, bottom);
        }
    }
}
