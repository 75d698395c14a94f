/*
 * Provides MessageLogApi from ServiceProvider.createMessageService and the provided Retrofit;
 * ServiceModule.provideMessageApi takes a MessageLogApi to build api2.MessageApi.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.MessageLogApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MessageLogApiFactory implements Factory<MessageLogApi> {
  private final ServiceProvider module;
  
  private final Provider<Retrofit> provider;
  
  public MessageLogApiFactory(ServiceProvider module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static MessageLogApiFactory create(ServiceProvider module, Provider<Retrofit> provider) {
    return new MessageLogApiFactory(module, provider);
  }
  
  public static MessageLogApi provideMessageLogApi(ServiceProvider instance, Retrofit provider) {
    // The module method is createMessageService, a name that does not match MessageLogApi; a null
    // from it throws NullPointerException.
    return Preconditions.<MessageLogApi>checkNotNull(instance.createMessageService(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public MessageLogApi get() {
    // Retrofit is resolved first, then the module is called, on every get() with no caching.
    return provideMessageLogApi(this.module, this.provider.get());
  }
}
