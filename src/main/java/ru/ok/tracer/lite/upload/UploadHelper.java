/*
 * Keeps the Context and builds lazyHelper by handing t.r a new S made from this helper and the
 * value 10 for mode 1, or 3 otherwise.
 */
package ru.ok.tracer.lite.upload;

import android.content.Context;

import androidx.lifecycle.S;

import com.google.android.play.core.splitinstall.t;

import kotlin.h;

public final class UploadHelper {
    public final Context context;
    public final h lazyHelper;

    public UploadHelper(Context context, int mode) {
        switch (mode) {
            case 1:
                this.context = context;
                this.lazyHelper = t.r(new S(10, this));
                return;
            // Every mode except 1 lands here.
            default:
                this.context = context;
                this.lazyHelper = t.r(new S(3, this));
                return;
        }
    }
}
