package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.scheduler.SchedulerProvider;

/**
 * Builds an ApiUploader, not a ProviderApi, from a CommonApi service and a SchedulerProvider.
 */
public final class ProviderApi_Factory implements d.c.d_2<ApiUploader> {
    private final f.a.a_2<com.weldaza.winemarket.api.CommonApi> profileProvider;
    private final f.a.a_2<SchedulerProvider> clientProvider;

    public ProviderApi_Factory(f.a.a_2<com.weldaza.winemarket.api.CommonApi> profileProvider,
                               f.a.a_2<SchedulerProvider> clientProvider) {
        this.profileProvider = profileProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public ApiUploader get() {
        // Constructor argument order is the CommonApi service first, then the SchedulerProvider,
        // and a new instance is created on each call.
        return new ApiUploader(profileProvider.get(), clientProvider.get());
    }

    public static ProviderApi_Factory create(f.a.a_2<com.weldaza.winemarket.api.CommonApi> profileProvider,
                                             f.a.a_2<SchedulerProvider> clientProvider) {
        return new ProviderApi_Factory(profileProvider, clientProvider);
    }
}
