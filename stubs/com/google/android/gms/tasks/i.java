// Stand-in for Play services Task (com.google.android.gms:play-services-tasks): a result holder that calls its listeners on completion.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class i {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    /** A task already failed with error. */
    public static i failed(Exception error) {
        i task = new i();
        task.complete(null, error);
        return task;
    }

    /** A task already succeeded with value (Tasks.forResult). */
    public static i forResult(Object value) {
        i task = new i();
        task.complete(value, null);
        return task;
    }

    boolean complete(Object value, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        // Listeners run on the completing thread, unlike Play services, which posts them to the
        // main thread.
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    private i whenDone(Runnable r) {
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return this;
            }
        }
        r.run();
        return this;
    }

    /** isSuccessful. */
    public synchronized boolean i() {
        return complete && exception == null;
    }

    /** getResult. */
    public synchronized Object f() {
        // An unfinished task gives null here; Play services throws IllegalStateException, and
        // RuntimeExecutionException on failure.
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public i addOnSuccessListener(f listener) {
        return whenDone(() -> {
            if (exception == null) {
                listener.b(result);
            }
        });
    }

    public i addOnFailureListener(e listener) {
        return whenDone(() -> {
            if (exception != null) {
                listener.d(exception);
            }
        });
    }

    public i addOnCompleteListener(d listener) {
        return whenDone(() -> listener.a(this));
    }
}
