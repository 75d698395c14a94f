/*
 * Base screen that wraps each layout set through setContentView in a shared shell: an optional
 * title bar, the content frame, and a hidden EmptyView. It also scrolls incoming notices in a tips
 * strip. onCreate prepares the AppContext, density and status bar. setContentView then builds the
 * shell and creates the HorseRunLightScheduler, which onResume subscribes to, so content must be
 * set before the screen resumes for notices to appear. Rx subscriptions passed to addDisposable or
 * autoDispose share one CompositeDisposable that onDestroy disposes, and views are looked up
 * through a per-activity id cache.
 */
package com.weldaza.winemarket.ui.common.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.notice.HorseRunLightQueueB
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.game.download.HorseRunLightScheduler
import com.weldaza.winemarket.util.DensityUtils
import com.weldaza.winemarket.util.StatusBarHelper
import com.weldaza.winemarket.widget.EmptyView
import com.weldaza.winemarket.widget.ScrollTextView
import com.tencent.bugly.crashreport.CrashReport
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import me.yokeyword.fragmentation.SupportActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

abstract class AbstractActivity : SupportActivity(), EmptyView.OnEmptyViewClickListener {

    /**
     * Created anew by each setContentView call and null until then, so onResume does nothing with
     * notices before content exists.
     */
    private var horseRunManager: HorseRunLightScheduler? = null
    /**
     * Assigned in the init block, so it exists before onCreate runs.
     */
    protected val disposables: io.reactivex.disposables.CompositeDisposable
    /**
     * 是否存在titlebar
     */
    open fun hasTitle(): Boolean {
        return false
    }

    lateinit var emptyView: EmptyView

    /**
     * Ties an Rx stream to this activity's ON_DESTROY event, separately from disposables.
     */
    fun <T> autoDisposeConverter(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    /**
     * Called by onEmptyViewClick; subclasses override it to reload after an empty state.
     */
    open fun onRetry() {}

    var appContext: AppContext? = null

    private var contentLayout: FrameLayout? = null
    private var toolbar: FrameLayout? = null
    private var baseTitle: TextView? = null
    /**
     * Maps a view id to the result of findViewById; created on the first getCachedView call.
     */
    private var viewCache: HashMap<Int, View?>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext = AppContext()
        DensityUtils.adaptDensity(this)
        StatusBarHelper.from(this).apply()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy; a Disposable added after this point is disposed at once by
        // CompositeDisposable.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        DensityUtils.adaptDensity(this)
        // The callback receives a notice as messageBeen and only drives the strip if
        // tv_scroll_tips resolves to a ScrollTextView; lookups go through getCachedView, so a
        // subclass override decides where the views come from.
        horseRunManager?.subscribeUntilDestroy(this) { messageBeen ->
            if ((getCachedView(WineMarketViewIds.tv_scroll_tips) as ScrollTextView?) is ScrollTextView) {
                (getCachedView(WineMarketViewIds.tv_scroll_tips) as ScrollTextView?)?.let {
                    // The end callback clears HorseRunLightQueueB.ready and hides tips_container,
                    // undoing the steps below that show the strip and set ready.
                    it.initScrollTextView(messageBeen, 9000) {
                        //显示结束回调
                        HorseRunLightQueueB.ready = false
                        (getCachedView(WineMarketViewIds.tips_container) as LinearLayout?)?.visibility = View.GONE
                    }
                }
                (getCachedView(WineMarketViewIds.tips_container) as LinearLayout?)?.visibility = View.VISIBLE
                (getCachedView(WineMarketViewIds.tv_scroll_tips) as ScrollTextView?)?.starScroll()
                // Set after scrolling has started; the end callback above sets it back to false.
                HorseRunLightQueueB.ready = true
            }
        }
    }




    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        println("activity.onOptionsItemSelected")
        // The Up button (android.R.id.home) closes the screen and consumes the event; other items
        // get default handling.
        if (item != null && item.itemId == android.R.id.home) {
            super.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 设置title栏
     *
     * @param toolbar
     */
    protected open fun onToolbarCreated(toolbar: FrameLayout?) {

    }

    /**
     * @param titleView 标题的右边
     */
    protected open fun onTitleViewCreated(titleView: TextView?) {}

    override fun moveTaskToBack(nonRoot: Boolean): Boolean {
        // The argument is ignored and true is always passed, so the task moves back even when this
        // activity is not its root.
        return super.moveTaskToBack(true)
    }

    /**
     * Looks each id up once: the first call for tv_scroll_tips runs findViewById and stores the
     * view, and later calls return the stored one. A missing view is stored as null and searched
     * again next time.
     */
    open fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 初始化DataBinding
     *
     * @param layoutId
     */
    fun <T : ViewDataBinding?> inflateBinding(layoutId: Int): T {
        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
        // Lets LiveData bound in the layout follow this activity's lifecycle.
        binding.setLifecycleOwner(this)
        // Goes through the View overload below, so the binding root is placed inside the shell.
        setContentView(binding.root)

        // Unchecked cast: T must be the binding class generated for layoutId.
        return binding as T
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getNotice() {
    }

    fun addDisposable(c: io.reactivex.disposables.Disposable) {
        disposables.add(c)
    }

    /**
     * Disposes the subscription with the activity, like addDisposable.
     */
    fun io.reactivex.disposables.Disposable.autoDispose() {
        // Same as addDisposable, so the subscription ends in onDestroy.
        addDisposable(this)
    }

    override fun onEmptyViewClick(view: View) {
        onRetry()
    }

    fun showSettingsDialog(text: CharSequence) {
        ConfirmDialog2.showDialog(this, text, null, " 去设置",
                "取消", object : ConfirmDialog2.ConfirmListener {
            override fun onCancel(dialog: ConfirmDialog2) {
                dialog.dismissAllowingStateLoss()
            }

            override fun onConfirm(dialog: ConfirmDialog2) {
                dialog.dismissAllowingStateLoss()
                // Opens the system details page for this app, named by a package: URI.
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }
        })
    }

    fun showMessageDialog(text: CharSequence, callback: permissions.dispatcher.PermissionRequest) {
        ConfirmDialog2.showDialog(this, text, null, "知道了",
                null, object : ConfirmDialog2.ConfirmListener {
            override fun onCancel(dialog: ConfirmDialog2) {
                dialog.dismissAllowingStateLoss()
                // Aborts the pending permission request; confirm proceeds with it instead.
                callback.cancel()
            }

            override fun onConfirm(dialog: ConfirmDialog2) {
                dialog.dismissAllowingStateLoss()
                callback.proceed()
            }
        })
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // baseTitle is found in setContentView, so titles set before content exists are not shown
        // here.
        if (baseTitle != null) {
            baseTitle!!.text = title
        }
    }

    /**
     * 设置主体内容body
     *
     * @param layoutResID 除了titlebar以外的所有布局
     */
    override fun setContentView(layoutResID: Int) {
        // Inflated without a parent so the View overload can place it in the content frame.
        setContentView(layoutInflater.inflate(layoutResID, null, false))
    }

    override fun setContentView(view: View) {
        try {
            DensityUtils.adaptDensity(this)
            // The shell layout replaces the window content; the caller's view goes into
            // abstract_content below.
            super.setContentView(R.layout.activity_abstract)
            contentLayout = findViewById(R.id.abstract_content)
            baseTitle = findViewById(R.id.base_title)
            toolbar = findViewById(R.id.toolbar)
            emptyView = EmptyView(this)
            val btnBack = findViewById<View>(R.id.btn_back)
            val tvTitleRight = findViewById<View>(R.id.title_right) as TextView
            // When hasTitle is true, the toolbar is shown, back finishes the screen, and both
            // hooks run, toolbar first. Otherwise the toolbar is hidden and neither hook runs.
            if (hasTitle()) {
                toolbar?.visibility = View.VISIBLE
                btnBack?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        this@AbstractActivity.finish()
                    }
                })
                onToolbarCreated(toolbar)
                onTitleViewCreated(tvTitleRight)
            } else {
                toolbar?.visibility = View.GONE
            }
            // Cleared first so repeated calls do not stack views; the EmptyView is added last so
            // it sits above the content when made visible.
            contentLayout?.removeAllViews()
            contentLayout?.addView(view)
            contentLayout?.addView(emptyView)
            emptyView.visibility = View.GONE // emptyView隐藏
            emptyView.setEmptyViewClickListener(this) // 设置emptyView点击监听
            horseRunManager = HorseRunLightScheduler()
        } catch (e: Exception) {
            // Failures are reported to Bugly and not rethrown, so the screen keeps whatever was
            // built before the error.
            CrashReport.postCatchedException(Throwable("AbstractActivity setContentView异常: " + e.message))
        }
    }

    init {
        disposables = io.reactivex.disposables.CompositeDisposable()
    }
}
