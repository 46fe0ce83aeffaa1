/*
 * A Runnable that applies a drawable held by the target to an ImageView that the target references
 * weakly. Mode 0 uses one held drawable and also tags the view with Boolean.TRUE under key -10001.
 * Every other mode uses a second held drawable and sets no tag.
 */
package ru.rustore.sdk.imaging.internal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ImageLoadTask implements Runnable {

    public final int mode;
    public final com.android.billingclient.api.k target;

    public ImageLoadTask(com.android.billingclient.api.k target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                com.android.billingclient.api.k holder = this.target;
                // The view is held weakly, so a view that has already been collected yields null
                // and the task does nothing.
                ImageView imageView = (ImageView) ((WeakReference) holder.d).get();
                if (imageView != null) {
                    // Detached views are skipped, and a null drawable also leaves the current
                    // image untouched.
                    if (imageView.isAttachedToWindow()) {
                        Drawable drawable = (Drawable) holder.e;
                        if (drawable != null) {
                            imageView.setImageDrawable(drawable);
                            imageView.setTag(-10001, Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                com.android.billingclient.api.k holder2 = this.target;
                ImageView imageView2 = (ImageView) ((WeakReference) holder2.d).get();
                if (imageView2 != null) {
                    if (imageView2.isAttachedToWindow()) {
                        Drawable drawable2 = (Drawable) holder2.f;
                        if (drawable2 != null) {
                            imageView2.setImageDrawable(drawable2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
