// Stand-in for Play services Continuation (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks;

public interface a {
    Object j(i task);
}
