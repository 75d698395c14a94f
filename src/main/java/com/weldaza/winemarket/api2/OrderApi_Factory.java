/*
 * Dagger factory that builds an OrderApi from a provider of the order service. Each get() asks the
 * provider for a service and returns a new OrderApi, so nothing is cached here.
 */
package com.weldaza.winemarket.api2;

public final class OrderApi_Factory implements dagger.internal.Factory<OrderApi> {
    private final javax.inject.Provider<com.weldaza.winemarket.api.OrderApi> serviceProvider;

    public OrderApi_Factory(javax.inject.Provider<com.weldaza.winemarket.api.OrderApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public OrderApi get() {
        return new OrderApi(serviceProvider.get());
    }

    public static OrderApi_Factory create(javax.inject.Provider<com.weldaza.winemarket.api.OrderApi> serviceProvider) {
        return new OrderApi_Factory(serviceProvider);
    }
}
