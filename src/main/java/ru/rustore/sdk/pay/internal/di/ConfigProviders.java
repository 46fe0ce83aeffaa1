/*
 * Supplies fixed objects to the dependency container through Function0 providers that hold no
 * container reference. Each constant carries a kind code, and invoke switches on that code to
 * return a shared mapper singleton or null. Because kinds 1 and 2 return the same INSTANCE object
 * on every call, invoking those providers more than once still yields one formatter each.
 */
package ru.rustore.sdk.pay.internal.di;

import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper;
import ru.rustore.sdk.pay.internal.presentation.mapper.PriceUiMapper;

/**
 * Fixed values that need no container: the price (UPPER_E) and nominal (UPPER_V) formatters. The
 * other slots have no reader and build nothing.
 */
final class ConfigProviders implements Function0<Object> {
    /**
     * Kind 1 selects PriceUiMapper.INSTANCE in invoke. The kind number, not the field name,
     * decides what comes back.
     */
    static final ConfigProviders DEPENDENCY_UPPER_E = new ConfigProviders(1);
    static final ConfigProviders DEPENDENCY_UPPER_V = new ConfigProviders(2);
    /**
     * Kind 0 falls to the default branch of invoke, so this constant and every later one returns
     * null. Making one of them build an object means adding a case and giving it a new kind.
     */
    static final ConfigProviders DEPENDENCY_UPPER_W = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_X = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_Z = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_A0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_B0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_D0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_E0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_F0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_K0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_L0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_X0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_E0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_N0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_T0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_W0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_X0 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_T2B = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_H2 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_M2 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_T2 = new ConfigProviders(0);
    static final ConfigProviders DEPENDENCY_UPPER_Z2 = new ConfigProviders(0);
    static final ConfigProviders UNRETAINED_DEPENDENCY = new ConfigProviders(0);

    /**
     * Fixed by the private constructor, so only the constants above exist. Only kinds 1 and 2 have
     * a case in invoke.
     */
    private final int kind;

    private ConfigProviders(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1: return PriceUiMapper.INSTANCE;
            case 2: return NominalUiMapper.INSTANCE;
            // Reached by kind 0 and by any kind without a case.
            default: return null;
        }
    }
}
