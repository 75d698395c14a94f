/*
 * Builds the game screen's popup dialogs from three responses and shows them one at a time from a
 * shared queue. loadDialogs clears dialogQueue, merges the activity, turntable and pop-window
 * requests, and converts each response into dialogs with a priority band: 1 for the activity
 * dialog, 10 plus index for turntable dialogs, 20 plus sorted position for ad images. On
 * completion it sorts the queue by priority, calls onFinished and starts showNextDialog, which
 * pops the head and chains itself through each dialog's dismiss listener. The queues and flags
 * live in the companion, so every instance shares them until reset clears them.
 */
package com.weldaza.winemarket.ui.game.download

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.weldaza.winemarket.api.GameApi
import com.weldaza.winemarket.bean.GameIndexActBean
import com.weldaza.winemarket.bean.GameIndexActDialogBean
import com.weldaza.winemarket.bean.GameIndexRotateDialogBean
import com.weldaza.winemarket.bean.GamePopWindowBean
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.widget.AdImageDialog
import com.weldaza.winemarket.widget.BaseDialog
import com.weldaza.winemarket.widget.GameActDialog
import com.weldaza.winemarket.widget.LuckyRotateDialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList

class GameDialogManager(private val context: Context?) {
    /**
     * Ascending priority, so a lower number is shown earlier.
     */
    private class DialogPriorityComparator : Comparator<BaseDialog> {
        override fun compare(o1: BaseDialog, o2: BaseDialog): Int {
            return compareValues(o1.priority, o2.priority)
        }
    }

    /**
     * Ascending sort value, applied before ad dialogs receive their priorities.
     */
    private class DialogSortComparator : Comparator<GamePopWindowBean> {
        override fun compare(o1: GamePopWindowBean, o2: GamePopWindowBean): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }

    @SuppressLint("CheckResult")
    fun fetchRotateDialogInfo(position: Int, onSuccess: (GameIndexRotateDialogBean) -> Unit, onError: (msg: String?) -> Unit) {
        RetrofitFactory.instance.createService(GameApi::class.java).turntableRotateActivity
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    if (it.data.size > position) onSuccess.invoke(it.data[position])
                },
                object : NetworkErrorHandler<Throwable?>() {
                    override fun onError(code: Int, reason: String?) {
                        onError.invoke(reason)
                    }
                }
            )
    }

    fun loadDialogs(onFinished: () -> Unit, shareClick: () -> Unit) {
        // Clearing first keeps a repeated load from queueing duplicates. Responses arrive in
        // completion order, so the later priority sort, not arrival order, decides display order.
        dialogQueue.clear()
        Observable.merge(
            RetrofitFactory.instance.createService(GameApi::class.java).turntableActivity,
            RetrofitFactory.instance.createService(GameApi::class.java).turntableRotateActivity,
            RetrofitFactory.instance.createService(GameApi::class.java).popWindowList
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any?> {
                override fun onSubscribe(d: Disposable?) {}
                override fun onNext(t: Any?) {
                    // Merging erases the response types, so each item is dispatched on the runtime
                    // type of its payload.
                    if (t !is HttpResponse<*>) return
                    when (t.data) {
                        is GameIndexActDialogBean -> {
                            Log.e("类型检查1", "个人福利")
                            val bean = (t.data as GameIndexActDialogBean)
                            // The dialog is queued only when is_popup is positive and a context
                            // exists.
                            if (bean.info.is_popup > 0) {
                                context?.run {
                                    dialogQueue.add(GameActDialog(this, bean.info) { shareClick() }.apply {
                                        priority = 1
                                    })
                                }
                            }
                        }

                        is ArrayList<*> -> {//可能是广告也可能是活动
                            (t.data as ArrayList<*>).let {
                                // The type of the first element decides the branch for the whole
                                // list.
                                if (it.isEmpty()) return@let
                                context?.run {
                                    when (it[0]) {
                                        is GamePopWindowBean -> {
                                            Log.e("类型检查3", "广告")
                                            var i = 0
                                            (it as MutableList<GamePopWindowBean>).let {
                                                // Sorts the response list in place, so the forEach
                                                // below walks the sorted order.
                                                if (it.size > 1) it.sortWith(DialogSortComparator())
                                            }
                                            it.forEach { bean ->
                                                dialogQueue.add(AdImageDialog(this, (bean as GamePopWindowBean).bg_img ?: "").apply {
                                                    // The priority is the position after sorting plus
                                                    // 20. For example, sort values 5, 1, 3 become
                                                    // priorities 20, 21, 22 for sorts 1, 3, 5.
                                                    priority = (i++) + 20
                                                })
                                            }
                                        }

                                        is GameIndexRotateDialogBean -> {
                                            // i advances for every entry, including skipped ones,
                                            // so the index passed to the dialog matches the
                                            // entry's position in the list. For example, with two
                                            // entries where only the second pops up, that entry
                                            // gets index 1 and priority 11.
                                            var i = 0
                                            it.forEach { bean ->
                                                if (bean is GameIndexRotateDialogBean && bean.is_popup > 0) {
                                                    dialogQueue.add(LuckyRotateDialog(this, i, bean) { shareClick() }.apply {
                                                        priority = i + 10
                                                    })
                                                }
                                                i++
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    Log.e("类型检查", e?.message ?: "")
                }

                override fun onComplete() {
                    // Runs only after all three sources complete; an error from any source ends in
                    // onError instead, so nothing is shown.
                    Log.e("类型检查", dialogQueue.size.toString())
                    dialogQueue.run {
                        // The sort is stable, so dialogs with equal priority keep their arrival
                        // order.
                        if (size > 1) sortWith(DialogPriorityComparator())
                    }
                    // onFinished runs before the first dialog appears.
                    onFinished()
                    showNextDialog()
                }
            })
    }

    /**
     * Reports the number of turntable entries. Errors are ignored, so the callback does not run on
     * failure. The subscription is disposed at ON_DESTROY, which requires context to be a
     * LifecycleOwner.
     */
    fun getLotteryCountByApi(callback: (Int) -> Unit) {
        RetrofitFactory.instance.createService(GameApi::class.java).turntableRotateActivity
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY))
            )
            .subscribe(
                Consumer { callback.invoke(it.data.size) },
                object : NetworkErrorHandler<Throwable?>() {
                    override fun onError(code: Int, reason: String?) {}
                })
    }

    @SuppressLint("CheckResult")
    fun fetchNoobInfoFromApi(onSuccess: (GameIndexActBean) -> Unit, onError: (msg: String?) -> Unit) {
        RetrofitFactory.instance.createService(GameApi::class.java).turntableActivity
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { response -> onSuccess.invoke(response.data.info) },
                object : NetworkErrorHandler<Throwable?>() {
                    override fun onError(code: Int, reason: String?) {
                        onError.invoke(reason)
                    }
                }
            )
    }

    companion object {
        /**
         * Shared across all manager instances; loadDialogs fills it and showNextDialog drains it.
         */
        val dialogQueue = LinkedList<BaseDialog>()
        val pendingQueue = LinkedList<BaseDialog>()
        private var paused = false
        var suppressed = false

        /**
         * Each dismissal sets suppressed and shows the next dialog, so closing one dialog opens
         * the following one until the queue is empty.
         */
        fun showNextDialog() {
            Log.e("GAME_DIALOG_LIST", "${dialogQueue.size}  $paused")
            if (dialogQueue.isEmpty()) return
            dialogQueue.pop().apply {
                setOnDismissListener { suppressed = true; showNextDialog() }
            }.show()
        }

        fun reset() {
            // Clears both queues and suppressed; paused keeps its value.
            suppressed = false
            dialogQueue.clear()
            pendingQueue.clear()
            updateCountdown(0)
        }

        fun updateCountdown(countdown: Int) {

        }
    }
}
