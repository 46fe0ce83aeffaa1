/*
 * Draws the source through a clamped BitmapShader into a same-sized rounded rectangle on a new
 * ARGB_8888 bitmap, so the cut corners stay transparent and the source is left unchanged.
 */
package ru.rustore.sdk.imaging.model;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Rounds a bitmap's corners with the given radius in pixels. */
public final class RoundedCornerTransformation {
    public final float radius;

    public RoundedCornerTransformation(float radius) {
        this.radius = radius;
    }

    public Bitmap transform(Bitmap source) {
        // A zero or negative radius returns the same bitmap object, not a copy.
        if (radius <= 0f) {
            return source;
        }
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
