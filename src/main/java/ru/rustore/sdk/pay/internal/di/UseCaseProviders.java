package ru.rustore.sdk.pay.internal.di;

import kotlin.jvm.functions.Function0;

/** Use-case slots of the container; no reader takes any of their fields, so none builds an object. */
final class UseCaseProviders implements Function0<Object> {
    private final int index;

    UseCaseProviders(DependencyContainer container, int index) {
        this.index = index;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
