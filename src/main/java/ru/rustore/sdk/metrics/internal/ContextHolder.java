/*
 * Holds an Android Context; the two-argument constructor accepts a PaymentServiceConnector but
 * stores only the context.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public ContextHolder(Context context, PaymentServiceConnector pay) {
        this.context = context;
    }
}
