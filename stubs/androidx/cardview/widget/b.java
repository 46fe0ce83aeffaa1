// Stand-in for AndroidX CardView's rounded background under a shortened name (androidx.cardview:cardview): only the members this project calls.
package androidx.cardview.widget;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Rounded rectangle of radius {@link #a}; {@link #e} is the padding (shadow) size. */
public class b extends Drawable {
    public float a;
    public float e;
    public boolean f;
    public boolean g = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Sets the fill colour (null keeps the current one). */
    public void b(ColorStateList color) {
        if (color != null) {
            paint.setColor(color.getColorForState(getState(), color.getDefaultColor()));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(new RectF(getBounds()), a, a, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
