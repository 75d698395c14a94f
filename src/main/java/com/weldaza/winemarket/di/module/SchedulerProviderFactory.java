/*
 * Supplies SchedulerProvider from DatabaseModule.provideStore, the same module AppDatabaseFactory
 * uses for the database; the factory method keeps the module's provideStore name rather than the
 * type's name.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final DatabaseModule module;
  
  public SchedulerProviderFactory(DatabaseModule module) {
    this.module = module;
  }
  
  public static SchedulerProviderFactory create(DatabaseModule module) {
    return new SchedulerProviderFactory(module);
  }
  
  public static SchedulerProvider provideStore(DatabaseModule instance) {
    return Preconditions.<SchedulerProvider>checkNotNull(instance.provideStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public SchedulerProvider get() {
    // Calls the module every time; a null throws NullPointerException.
    return provideStore(this.module);
  }
}
