// Stand-in for Play services version constants (com.google.android.gms:play-services-basement).
package com.google.android.gms.common;

public final class f {
    public static final int a_2 = 12451000;
}
