/*
 * Dagger factory that creates a new RankApi around the mine service from its provider on each
 * get(); create() only wraps the provider and builds nothing yet.
 */
package com.weldaza.winemarket.api2;

public final class RankApi_Factory implements dagger.internal.Factory<RankApi> {
    private final javax.inject.Provider<com.weldaza.winemarket.api.MineApi> serviceProvider;

    public RankApi_Factory(javax.inject.Provider<com.weldaza.winemarket.api.MineApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public RankApi get() {
        return new RankApi(serviceProvider.get());
    }

    public static RankApi_Factory create(javax.inject.Provider<com.weldaza.winemarket.api.MineApi> serviceProvider) {
        return new RankApi_Factory(serviceProvider);
    }

}
