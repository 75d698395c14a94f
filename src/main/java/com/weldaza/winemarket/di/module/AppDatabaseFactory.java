/*
 * Hands Dagger the AppDatabase produced by DatabaseModule.provideAppDatabase, which takes no
 * dependencies, so this factory needs no Provider; SafeBoxRecordDaoFactory takes this type through
 * its provider.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.database.AppDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;
  
  public AppDatabaseFactory(DatabaseModule module) {
    this.module = module;
  }
  
  public static AppDatabaseFactory create(DatabaseModule module) {
    return new AppDatabaseFactory(module);
  }
  
  public static AppDatabase provideAppDatabase(DatabaseModule instance) {
    return Preconditions.<AppDatabase>checkNotNull(instance.provideAppDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public AppDatabase get() {
    // Calls the module on every get(); nothing in this class keeps a single database instance.
    return provideAppDatabase(this.module);
  }
}
