/*
 * Produces a MessageApi from an api.MessageLogApi: get() takes the MessageLogApi from the provider
 * and passes it to ServiceModule's provideMessageApi, returning the result only when it is not
 * null.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api2.MessageApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideMessageApiFactory implements Factory<MessageApi> {
  private final ServiceModule module;

  private final Provider<com.weldaza.winemarket.api.MessageLogApi> provider;

  public ProvideMessageApiFactory(ServiceModule module,
      Provider<com.weldaza.winemarket.api.MessageLogApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProvideMessageApiFactory create(ServiceModule module,
      Provider<com.weldaza.winemarket.api.MessageLogApi> provider) {
    return new ProvideMessageApiFactory(module, provider);
  }

  public static MessageApi provideDependency(ServiceModule instance,
      com.weldaza.winemarket.api.MessageLogApi messageLogApi) {
    // A null from provideMessageApi makes checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideMessageApi(messageLogApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MessageApi get() {
    // Each call reads the provider again; this class keeps no instance between calls.
    return provideDependency(module, provider.get());
  }
}
