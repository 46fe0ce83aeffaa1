package com.dexterous.flutterlocalnotifications.isolate;

import android.content.Context;

/** The user-profile source: the context it binds the store's profile service with and unbinds from. */
public final class a {
    public final Context a;

    public a(Context context) {
        this.a = context;
    }
}
