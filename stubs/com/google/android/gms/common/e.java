// Stand-in for Play services availability (com.google.android.gms:play-services-basement): reports unavailable unless a test sets otherwise.
package com.google.android.gms.common;

import android.content.Context;

public class e {
    public static final e d = new e();
    /** 1 = SERVICE_MISSING; 0 = SUCCESS. */
    private static volatile int result = 1;

    /** Test hook: sets what b(...) answers. */
    public static void setResult(int code) {
        result = code;
    }

    public int b(Context context, int minVersion) {
        return result;
    }
}
