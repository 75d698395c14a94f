/*
 * Exposes the running application through a static property on this otherwise empty class, which
 * Java reads as SophixStubApplication.getApp().
 */
package com.weldaza.winemarket.app

import android.app.Application

/**
 * Stands in for the Sophix hot-fix stub application, which would start before MKApplicationLike
 * and hand it the process. Without Sophix, MKApplicationLike is the application itself, so `app`
 * reads MKApplicationLike.getInstance() on every access: null until MKApplicationLike.onCreate has
 * run, and in secondary processes.
 */
class SophixStubApplication {

    companion object {
        @JvmStatic
        val app: Application?
            get() = MKApplicationLike.getInstance()
    }
}
