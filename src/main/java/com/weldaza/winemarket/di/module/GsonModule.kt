/*
 * Builds the app's Gson with the custom Date and Boolean adapters registered.
 */
package com.weldaza.winemarket.di.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides

import java.lang.reflect.Modifier
import java.util.Date

/**
 * json转换
 */
@Module
class GsonModule {

    @Provides
    fun provideGson(): Gson {
        return GsonBuilder()
                // 添加自定义时间适配器
                .registerTypeHierarchyAdapter(Date::class.java, DateAdapter())
                // 添加自定义序列化适配器
                .registerTypeHierarchyAdapter(Boolean::class.java, BooleanAdapter())
                .registerTypeHierarchyAdapter(Boolean::class.javaObjectType, BooleanAdapter())
                .setPrettyPrinting()
                .excludeFieldsWithModifiers(Modifier.PUBLIC, Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
                .create()
    }

}
