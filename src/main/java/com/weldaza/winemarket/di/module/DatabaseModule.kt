/*
 * Dagger module that supplies one Room database and one scheduler provider to the object graph.
 * Both are @Singleton, so each is built once per component that owns that scope.
 */
package com.weldaza.winemarket.di.module

import androidx.room.Room
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.database.AppDatabase
import com.weldaza.winemarket.database.RoomCallback
import com.weldaza.winemarket.scheduler.DefaultSchedulers
import com.weldaza.winemarket.scheduler.SchedulerProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * app数据库model
 */
@Module
class DatabaseModule {

    /**
     * 创建数据库，构建一个AppDatabase实例
     */
    @Provides
    @Singleton
    fun provideAppDatabase(): AppDatabase {
        // The database file is named "app" and is built on the application context from
        // MKApplicationLike.
        val databaseBuilder = Room.databaseBuilder(
                MKApplicationLike.getInstance(),
                AppDatabase::class.java, "app")

        // The callback must be added before build(); anything added to the builder afterwards does
        // not reach the built instance.
        databaseBuilder.addCallback(RoomCallback())
        return databaseBuilder
                .build()
    }

    /**
     * Scheduler provider
     */
    @Provides
    @Singleton
    fun provideStore(): SchedulerProvider {
        // Every caller gets DefaultSchedulers as its SchedulerProvider.
        return DefaultSchedulers()
    }


}
