// Stand-in for Play services TaskCompletionSource (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks;

public class j {
    private final i task = new i();

    /** setResult. */
    public void b(Object result) {
        if (!task.complete(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** setException. */
    public void a(Exception exception) {
        // Play services rejects a null exception here; this stub passes it on unchecked.
        if (!task.complete(null, exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** trySetResult. */
    public boolean d(Object result) {
        return task.complete(result, null);
    }
}
