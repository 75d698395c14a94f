/*
 * Supplies SafeBoxRecordDao by resolving an AppDatabase from its provider and asking
 * SafeBoxDaoModule for that database's DAO; AppDatabaseFactory supplies that AppDatabase type.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.database.AppDatabase;
import com.weldaza.winemarket.database.SafeBoxRecordDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SafeBoxRecordDaoFactory implements Factory<SafeBoxRecordDao> {
  private final SafeBoxDaoModule module;
  
  private final Provider<AppDatabase> provider;
  
  public SafeBoxRecordDaoFactory(SafeBoxDaoModule module, Provider<AppDatabase> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static SafeBoxRecordDao provideSafeBoxRecordDao(SafeBoxDaoModule instance, AppDatabase provider) {
    // Throws NullPointerException if safeBoxRecordDao() yields null.
    return Preconditions.<SafeBoxRecordDao>checkNotNull(instance.provideSafeBoxRecordDao(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static SafeBoxRecordDaoFactory create(SafeBoxDaoModule module, Provider<AppDatabase> provider) {
    return new SafeBoxRecordDaoFactory(module, provider);
  }
  
  @Override
  public SafeBoxRecordDao get() {
    // The database is resolved on each get(), then the module reads the DAO from it; no DAO is
    // cached here.
    return provideSafeBoxRecordDao(this.module, this.provider.get());
  }
}
