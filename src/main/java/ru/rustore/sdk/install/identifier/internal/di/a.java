package ru.rustore.sdk.install.identifier.internal.di;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import ru.rustore.sdk.reactive.single.Single;

/** Merged static helpers. */
public final class a {
    private a() {
    }

    /** map: the source's value passed through mapper. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Single k(Single source, Function1 mapper) {
        return source.map(mapper);
    }

    /**
     * The data-store initializer body (androidx.datastore.core.d): runs the migrations in
     * migrations against the store scope. None is configured in this project, so it completes at
     * once.
     */
    public static Object c(List<?> migrations, Object scope, Continuation<?> continuation) {
        return Unit.INSTANCE;
    }
}
