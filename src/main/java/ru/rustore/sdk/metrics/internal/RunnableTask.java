package ru.rustore.sdk.metrics.internal;

import androidx.window.layout.j;

import ru.rustore.sdk.reactive.core.ExecutorProvider;

public final class RunnableTask implements Runnable {
    // 1 re-posts the callback to the metrics thread (one, in call order); all other values run it directly
    public final int variant;
    public final j callback;

    public RunnableTask(j callback, int i) {
        this.variant = i;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.callback.invoke();
                return;
            case 1:
                ExecutorProvider.metrics.getValue().execute(new RunnableTask(this.callback, 2));
                return;
            case 2:
                this.callback.invoke();
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
