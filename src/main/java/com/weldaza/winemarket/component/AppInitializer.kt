/*
 * Declares an application setup contract and its builder, which takes an MKApplicationLike before
 * build() returns the initializer.
 */
package com.weldaza.winemarket.component

import com.weldaza.winemarket.app.MKApplicationLike

/**
 * Desc: 应用程序初始化接口
 */
interface AppInitializer {

    fun initialize(application: MKApplicationLike)

    interface AppInitializerBuilder {

        fun withApplication(application: MKApplicationLike): AppInitializer.AppInitializerBuilder

        fun build(): AppInitializer
    }
}
