/*
 * Holds fixed Function0 providers that take no container. Each constant carries a kind code, and
 * invoke builds an object only for kind 1 and returns null for kind 0. Unlike the singleton
 * mappers handed out by ConfigProviders, kind 1 constructs a fresh holder on each invoke. The
 * selected payment method is therefore shared only as far as callers keep and reuse one result.
 */
package ru.rustore.sdk.pay.internal.di;

import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.pay.internal.payment.method.data.SavedMethodRepository;

/**
 * Providers that need no container. Only X1 (the selected payment method holder) has a reader;
 * the other slots build nothing.
 */
final class SharedProviders implements Function0<Object> {
    /**
     * Kind 0, so invoke returns null. This holds for every constant here except DEPENDENCY_X1.
     */
    static final SharedProviders DEPENDENCY_Q = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_R = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_S = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_W = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_F = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_Y = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_G0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_H0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_J0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_M0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_P0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_V0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_B0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_F0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_H0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_I0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_Q0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_R0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_Y0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_Z0 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_G1 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_W1 = new SharedProviders(0);
    /**
     * The only constant with kind 1, and so the only one whose invoke returns an object.
     */
    static final SharedProviders DEPENDENCY_X1 = new SharedProviders(1);
    static final SharedProviders DEPENDENCY_C2 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_U2 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_F2 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_UPPER_I2 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_M3 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_N3 = new SharedProviders(0);
    static final SharedProviders DEPENDENCY_Q3 = new SharedProviders(0);

    /**
     * Set once by the private constructor. Only the static constants create instances, so the
     * kinds in use are exactly 0 and 1.
     */
    private final int kind;

    private SharedProviders(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            // The holder gets null as its first argument and a new SavedMethodRepository. Two
            // invokes therefore give two holders with separate repositories.
            return new ru.rustore.sdk.pay.internal.payment.method.data.SelectedPaymentMethodHolder(null, new SavedMethodRepository());
        }
        // Reached by kind 0.
        return null;
    }
}
