/*
 * Dagger factory that produces an ApiUploader from two providers, one for the common service and
 * one for a SchedulerProvider. Each get() takes a fresh value from both providers and builds a new
 * ApiUploader, passing the common service first and the scheduler provider second, which is the
 * order its constructor takes.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.scheduler.SchedulerProvider;

public final class ProviderApi_Factory implements dagger.internal.Factory<ApiUploader> {
    private final javax.inject.Provider<com.weldaza.winemarket.api.CommonApi> profileProvider;
    private final javax.inject.Provider<SchedulerProvider> clientProvider;

    public ProviderApi_Factory(javax.inject.Provider<com.weldaza.winemarket.api.CommonApi> profileProvider,
                               javax.inject.Provider<SchedulerProvider> clientProvider) {
        this.profileProvider = profileProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public ApiUploader get() {
        return new ApiUploader(profileProvider.get(), clientProvider.get());
    }

    public static ProviderApi_Factory create(javax.inject.Provider<com.weldaza.winemarket.api.CommonApi> profileProvider,
                                             javax.inject.Provider<SchedulerProvider> clientProvider) {
        return new ProviderApi_Factory(profileProvider, clientProvider);
    }
}
