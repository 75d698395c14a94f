/*
 * Dagger factory that wraps the injected safe box service in a new SafeBoxApi on every get(),
 * taking the service from the provider each time rather than holding one instance.
 */
package com.weldaza.winemarket.api2;

public final class SafeBoxApi_Factory implements dagger.internal.Factory<SafeBoxApi> {
    private final javax.inject.Provider<com.weldaza.winemarket.api.SafeBoxApi> serviceProvider;

    public SafeBoxApi_Factory(javax.inject.Provider<com.weldaza.winemarket.api.SafeBoxApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public SafeBoxApi get() {
        return new SafeBoxApi(serviceProvider.get());
    }

    public static SafeBoxApi_Factory create(javax.inject.Provider<com.weldaza.winemarket.api.SafeBoxApi> serviceProvider) {
        return new SafeBoxApi_Factory(serviceProvider);
    }
}
