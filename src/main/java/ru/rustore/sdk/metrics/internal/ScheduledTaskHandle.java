/*
 * Disposable over a ScheduledFuture. The compareAndSet on cancelled lets only the first dispose
 * call cancel the future, and later calls do nothing. cancel(false) does not interrupt a task that
 * is already running.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.rustore.sdk.reactive.core.Disposable;

public final class ScheduledTaskHandle implements Disposable {
    public final ScheduledFuture future;
    public final AtomicBoolean cancelled;

    public ScheduledTaskHandle(ScheduledFuture future) {
        this.future = future;
        this.cancelled = new AtomicBoolean();
    }

    @Override // ru.rustore.sdk.reactive.core.Disposable
    public final void dispose() {
        if (this.cancelled.compareAndSet(false, true)) {
            this.future.cancel(false);
        }
    }
}
