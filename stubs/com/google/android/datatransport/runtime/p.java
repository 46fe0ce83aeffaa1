// Stand-in for datatransport's SafeLoggingExecutor (com.google.android.datatransport:transport-runtime).
package com.google.android.datatransport.runtime;

import android.util.Log;

import java.util.concurrent.Executor;

public final class p implements Executor {
    private final Executor delegate;

    public p(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(() -> {
            try {
                command.run();
            } catch (Exception e) {
                Log.e("TRuntime.Executor", "Background execution failure.", e);
            }
        });
    }
}
