/*
 * Callers ask this for their schedulers instead of naming RxJava's directly, so the implementation
 * alone decides where every chain subscribes and observes.
 */
package com.weldaza.winemarket.scheduler

import io.reactivex.Scheduler

/**
 * The schedulers the view models and repositories subscribe and observe on, injected so that one
 * place decides them.
 */
interface SchedulerProvider {

    fun io(): Scheduler

    fun computation(): Scheduler

    /** The Android main thread. */
    fun ui(): Scheduler

    /** The Android main thread, same as [ui]. */
    fun mainThread(): Scheduler
}
