/*
 * Base screen with the same shell as AbstractActivity: a title bar switched by hasTitle, the
 * content frame, and a hidden EmptyView. It has no notice strip and no view cache. onCreate
 * prepares AppContext, density and status bar, and setContentView builds the shell around the
 * caller's view. onDestroy disposes every Disposable handed to addDisposable. Dialog helpers send
 * the user to this app's settings or answer a PermissionsDispatcher request.
 */
package com.weldaza.winemarket.ui.common.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.util.DensityUtils
import com.weldaza.winemarket.util.StatusBarHelper
import com.weldaza.winemarket.widget.EmptyView
import com.tencent.bugly.crashreport.CrashReport
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import me.yokeyword.fragmentation.SupportActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class AbstractNoNoticeActivity : SupportActivity(), EmptyView.OnEmptyViewClickListener {
    /**
     * 是否存在titlebar
     */
    open fun hasTitle(): Boolean {
        return false
    }

    lateinit var emptyView: EmptyView

    /**
     * Binds an Rx stream to this activity's ON_DESTROY, independent of disposables.
     */
    fun <T> autoDisposeConverter(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    open fun onRetry() {}
    /**
     * Created in the init block and disposed in onDestroy.
     */
    protected val disposables: io.reactivex.disposables.CompositeDisposable
    var appContext: AppContext? = null
        /**
         * Only this class assigns it, once per onCreate.
         */
        private set

    private var contentLayout: FrameLayout? = null
    private var toolbar: FrameLayout? = null
    /**
     * The base_title view, which onTitleChanged keeps in step with the activity title.
     */
    private var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext = AppContext()
        DensityUtils.adaptDensity(this)
        StatusBarHelper.from(this).apply()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy; a Disposable added after this is disposed immediately.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Density is applied again on every resume, as in onCreate.
        DensityUtils.adaptDensity(this)
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        println("activity.onOptionsItemSelected")
        // Up (android.R.id.home) finishes the screen and consumes the event.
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
        // Always passes true, so the task goes to the back whether or not this activity is its
        // root.
        return super.moveTaskToBack(true)
    }

    /**
     * 初始化DataBinding
     *
     * @param layoutId
     */
    fun <T : ViewDataBinding?> inflateBinding(layoutId: Int): T {
        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
        binding.setLifecycleOwner(this)
        // Routed through the View overload so the binding root lands inside the shell.
        setContentView(binding.root)

        // The cast is unchecked; the caller's T must be the binding for layoutId.
        return binding as T
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getNotice() {
    }

    fun addDisposable(c: io.reactivex.disposables.Disposable) {
        disposables.add(c)
    }

    override fun onEmptyViewClick(view: View) {
        // The EmptyView gets this activity as its listener in setContentView, so its clicks reach
        // onRetry.
        onRetry()
    }

    fun showSettingsDialog(text: CharSequence) {
        ConfirmDialog2.showDialog(this, text, null, " 去设置",
                "取消", object : ConfirmDialog2.ConfirmListener {
            override fun onCancel(dialog: ConfirmDialog2) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once state
                // has been saved.
                dialog.dismissAllowingStateLoss()
            }

            override fun onConfirm(dialog: ConfirmDialog2) {
                dialog.dismissAllowingStateLoss()
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Points the settings screen at this app by its package name.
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
                // The request is cancelled on this path and proceeds on confirm.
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
        // Null until setContentView has run, so earlier titles only reach the framework.
        if (titleView != null) {
            titleView!!.text = title
        }
    }

    /**
     * 设置主体内容body
     *
     * @param layoutResID 除了titlebar以外的所有布局
     */
    override fun setContentView(layoutResID: Int) {
        // Inflated without a parent; the View overload adds it to abstract_content.
        setContentView(layoutInflater.inflate(layoutResID, null, false))
    }

    override fun setContentView(view: View) {
        try {
            DensityUtils.adaptDensity(this)
            // Each call rebuilds the shell and replaces the whole window content.
            super.setContentView(R.layout.activity_abstract)
            contentLayout = findViewById(R.id.abstract_content)
            titleView = findViewById(R.id.base_title)
            toolbar = findViewById(R.id.toolbar)
            emptyView = EmptyView(this)
            val btnBack = findViewById<View>(R.id.btn_back)
            val tvTitleRight = findViewById<View>(R.id.title_right) as TextView
            // The hooks run only when hasTitle returns true, toolbar hook first.
            if (hasTitle()) {
                toolbar?.visibility = View.VISIBLE
                btnBack?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        this@AbstractNoNoticeActivity.finish()
                    }
                })
                onToolbarCreated(toolbar)
                onTitleViewCreated(tvTitleRight)
            } else {
                toolbar?.visibility = View.GONE
            }
            // Cleared before adding, so repeated calls keep one content view plus one EmptyView,
            // which sits above the content.
            contentLayout?.removeAllViews()
            contentLayout?.addView(view)
            contentLayout?.addView(emptyView)
            emptyView.visibility = View.GONE // emptyView隐藏
            emptyView.setEmptyViewClickListener(this) // 设置emptyView点击监听
        } catch (e: Exception) {
            // Reported through Bugly and swallowed, so the screen continues with a partly built
            // shell.
            CrashReport.postCatchedException(Throwable("AbstractActivity setContentView异常: " + e.message))
        }
    }

    init {
        disposables = io.reactivex.disposables.CompositeDisposable()
    }
}
