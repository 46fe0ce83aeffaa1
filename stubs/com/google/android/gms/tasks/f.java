// Stand-in for Play services OnSuccessListener (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks;

public interface f {
    void b(Object result);
}
