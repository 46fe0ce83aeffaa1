package ru.rustore.sdk.imaging.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** How one image is loaded: placeholder while loading, fallback on failure, transformations, caching. */
public final class ImageLoadConfig {
    public boolean enableBitmapCaching;
    public Drawable placeholderDrawable;
    public Drawable fallbackDrawable;
    public final List<RoundedCornerTransformation> transformations = new ArrayList<>();
}
