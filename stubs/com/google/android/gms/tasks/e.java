// Stand-in for Play services OnFailureListener (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks;

public interface e {
    void d(Exception exception);
}
