package com.google.android.material.shape;

import android.content.Context;

import kotlin.LazyKt;

import ru.rustore.sdk.install.identifier.internal.di.ComponentFactory;
import ru.rustore.sdk.install.identifier.internal.di.DataSourceFactory;

/**
 * Own merged container under a library name: the install-identifier graph, each part a lazy
 * built by ComponentFactory over the context in a (j kind 2 reads a as a Lazy of a Handler when
 * an image-loader container is passed instead).
 */
public final class j {
    public final Object a;
    /** InstallIdentifierClient. */
    public final Object b;
    public final Object c_2;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;
    public final Object k;
    public final Object l;

    public j(Context context) {
        Context app = context.getApplicationContext();
        this.a = app != null ? app : context;
        this.b = LazyKt.lazy(new ComponentFactory(this, 2));
        this.c_2 = LazyKt.lazy(new ComponentFactory(this, 3));
        this.d = LazyKt.lazy(new ComponentFactory(this, 8));
        this.e = LazyKt.lazy(new ComponentFactory(this, 4));
        this.f = LazyKt.lazy(new ComponentFactory(this, 5));
        this.g = LazyKt.lazy(DataSourceFactory.INSTANCE);
        this.h = LazyKt.lazy(new ComponentFactory(this, 6));
        this.i = LazyKt.lazy(new ComponentFactory(this, 7));
        this.j = LazyKt.lazy(new ComponentFactory(this, 0));
        this.k = LazyKt.lazy(new ComponentFactory(this, 9));
        this.l = LazyKt.lazy(new ComponentFactory(this, 1));
    }
}
