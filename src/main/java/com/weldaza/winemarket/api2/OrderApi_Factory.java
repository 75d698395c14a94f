package com.weldaza.winemarket.api2;

/**
 * Provider that builds a new OrderApi on every get call.
 */
public final class OrderApi_Factory implements d.c.d_2<OrderApi> {
    private final f.a.a_2<com.weldaza.winemarket.api.OrderApi> serviceProvider;

    public OrderApi_Factory(f.a.a_2<com.weldaza.winemarket.api.OrderApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public OrderApi get() {
        return new OrderApi(serviceProvider.get());
    }

    public static OrderApi_Factory create(f.a.a_2<com.weldaza.winemarket.api.OrderApi> serviceProvider) {
        return new OrderApi_Factory(serviceProvider);
    }
}
