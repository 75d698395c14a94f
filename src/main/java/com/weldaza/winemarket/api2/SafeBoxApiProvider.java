/*
 * Dagger factory for the api2 SafeBoxApi2 wrapper. Each get() pulls a delegate from the injected
 * provider and wraps it in a new instance. Nothing is cached here, so every call yields a distinct
 * wrapper.
 */
package com.weldaza.winemarket.api2;

public final class SafeBoxApiProvider implements dagger.internal.Factory<SafeBoxApi2> {
    private final javax.inject.Provider<com.weldaza.winemarket.api.SafeBoxApi2> provider;

    public SafeBoxApiProvider(javax.inject.Provider<com.weldaza.winemarket.api.SafeBoxApi2> provider) {
        this.provider = provider;
    }

    public static SafeBoxApiProvider create(javax.inject.Provider<com.weldaza.winemarket.api.SafeBoxApi2> provider) {
        return new SafeBoxApiProvider(provider);
    }

    @Override
    public SafeBoxApi2 get() {
        return new SafeBoxApi2(this.provider.get());
    }
}
