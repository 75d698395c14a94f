/*
 * The SchedulerProvider used at run time: io and computation return RxJava's shared pools, and ui
 * and mainThread both return the one Android main-thread scheduler.
 */
package com.weldaza.winemarket.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * RxJava's io and computation pools and the Android main thread.
 */
class DefaultSchedulers : SchedulerProvider {

    override fun io(): Scheduler = Schedulers.io()

    override fun computation(): Scheduler = Schedulers.computation()

    override fun ui(): Scheduler = AndroidSchedulers.mainThread()

    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
