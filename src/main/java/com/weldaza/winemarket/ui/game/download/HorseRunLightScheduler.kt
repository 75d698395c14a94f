/*
 * Polls notice queues on a four-second timer and hands at most one HorseRunLightBean per tick to
 * the caller's callback on the main thread. Each subscribe method starts Observable.interval,
 * moves emissions to the main thread, and lets AutoDispose end the stream at a lifecycle event:
 * ON_DESTROY, ON_STOP or ON_PAUSE. The observers differ in which queue they poll and which gate
 * they check. A queue is polled only while its ready flag is false, and the tab-bound observers
 * also require the shared enabled and currentTab values to match.
 */
package com.weldaza.winemarket.ui.game.download

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.weldaza.winemarket.bean.HorseRunLightBean
import com.weldaza.winemarket.notice.HorseRunLightQueueA
import com.weldaza.winemarket.notice.HorseRunLightQueueB
import com.weldaza.winemarket.notice.HorseRunLightQueueD
import com.weldaza.winemarket.ui.common.view.AbstractNoNoticeActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HorseRunLightScheduler {

    /**
     * Shared by every scheduler and observer, so changing currentTab or enabled pauses or resumes
     * tab-bound polling without touching any subscription.
     */
    companion object {
        var enabled: Boolean = true
        var currentTab: Int = 0
    }

    fun subscribeUntilDestroyForTab(
        activity: Activity,
        tabIndex: Int,
        callback: (HorseRunLightBean) -> Unit,
    ) {
        // interval waits one full period before its first tick, so the first notice can arrive
        // four seconds after subscribing. The cast throws ClassCastException if activity is not a
        // LifecycleOwner.
        Observable.interval(4L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity as LifecycleOwner,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(TabTickObserver(tabIndex, callback))
    }

    fun subscribeUntilDestroy(activity: Activity,
            callback: (HorseRunLightBean) -> Unit,
    ) {
        Observable.interval(4L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity as LifecycleOwner,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(ActivityTickObserver(callback))
    }

    fun subscribeUntilStop(
        activity: AbstractNoNoticeActivity,
        callback: (HorseRunLightBean) -> Unit,
    ) {
        // AbstractNoNoticeActivity goes straight to the provider with no cast, and the stream ends
        // at ON_STOP.
        Observable.interval(4L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity,
                Lifecycle.Event.ON_STOP)))
            .subscribe(HorseTickObserver(callback))
    }

    fun subscribeUntilPause(
        activity: AbstractNoNoticeActivity,
        callback: (HorseRunLightBean) -> Unit,
    ) {
        Observable.interval(4L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity,
                        Lifecycle.Event.ON_PAUSE)))
                .subscribe(GatedTickObserver(callback))
    }

    class TabTickObserver(
            private val tabIndex: Int,
            private val callback: (HorseRunLightBean) -> Unit,
    ) : Observer<Long> {
        override fun onSubscribe(d: Disposable?) {  }
        override fun onNext(t: Long) = onTick(t)
        /**
         * onError ends the stream. Callback exceptions never reach it, because onTick catches
         * them.
         */
        override fun onError(e: Throwable?) { HorseRunLightQueueB.ready = false }
        override fun onComplete() {  }

        private fun onTick(globalCounter: Long) {
            // Example: with tabIndex 1, ticks poll HorseRunLightQueueB only while currentTab is 1,
            // enabled is true and that queue's ready is false. At currentTab 2 the ticks are
            // skipped, but the subscription stays alive.
            if (!HorseRunLightQueueB.ready && currentTab == tabIndex && enabled) {
                HorseRunLightQueueB.pollNotice()?.let {
                    try {
                        // A throwing callback is caught so the interval keeps running, and the
                        // catch sets HorseRunLightQueueD.ready to false.
                        callback.invoke(it)
                    } catch (ex: Exception) {
                        HorseRunLightQueueD.ready = false
                    }
                }
            }
        }
    }

    class ActivityTickObserver(
            private val callback: (HorseRunLightBean) -> Unit,
    ) : Observer<Long> {
        override fun onSubscribe(d: Disposable?) {  }
        override fun onNext(t: Long) = onTick(t)
        override fun onError(e: Throwable?) { HorseRunLightQueueB.ready = false }
        override fun onComplete() {  }

        private fun onTick(globalCounter: Long) {
            // No tab or enabled check: polls HorseRunLightQueueB whenever its ready flag is false.
            if (!HorseRunLightQueueB.ready) {
                HorseRunLightQueueB.pollNotice()?.let {
                    try {
                        callback.invoke(it)
                    } catch (ex: Exception) {
                        HorseRunLightQueueD.ready = false
                    }
                }
            }
        }
    }

    class HorseTickObserver(
        private val callback: (HorseRunLightBean) -> Unit,
    ) : Observer<Long> {
        override fun onSubscribe(d: Disposable?) {  }
        override fun onNext(t: Long) = onTick(t)
        override fun onError(e: Throwable?) { HorseRunLightQueueA.ready = false }
        override fun onComplete() {  }

        private fun onTick(globalCounter: Long) {
            // Polls HorseRunLightQueueA; no other observer here reads that queue.
            if (!HorseRunLightQueueA.ready) {
                HorseRunLightQueueA.pollNotice()?.let {
                    try {
                        callback.invoke(it)
                    } catch (ex: Exception) {
                        HorseRunLightQueueD.ready = false
                    }
                }
            }
        }
    }

    class GatedTickObserver(
            private val callback: (HorseRunLightBean) -> Unit,
    ) : Observer<Long> {
        override fun onSubscribe(d: Disposable?) {  }
        override fun onNext(t: Long) = onTick(t)
        override fun onError(e: Throwable?) { HorseRunLightQueueD.ready = false }
        override fun onComplete() {  }

        private fun onTick(globalCounter: Long) {
            if (!HorseRunLightQueueD.ready) {
                // Fixed gate: polls HorseRunLightQueueD only when currentTab is 3 and enabled is
                // true, whichever activity subscribed, and only after its ready flag has been
                // checked.
                if (currentTab == 3 && enabled) {
                    HorseRunLightQueueD.pollNotice()?.let {
                        try {
                            callback.invoke(it)
                        } catch (ex: Exception) {
                            HorseRunLightQueueD.ready = false
                        }
                    }
                }
            }
        }
    }
}
