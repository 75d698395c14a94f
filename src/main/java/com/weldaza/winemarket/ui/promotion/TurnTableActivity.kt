/*
 * Shows a shared turntable promotion as two tabs, a wheel page and a prize-and-rules page, both
 * built from one TurnTableBean. initViews closes the screen unless the launching intent carries a
 * turnTableId, reads fromFlag, and asks the TurnTableApi presenter to load the data. On success
 * setupTabs fills the pager; on failure the empty view appears, and tapping it reloads through
 * onEmptyViewClick. fromFlag decides whether the back icon and back key open MainActivity ("1") or
 * just finish.
 */
package com.weldaza.winemarket.ui.promotion

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.TurnTableBean
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import com.weldaza.winemarket.ui.main.activity.MainActivity
import com.weldaza.winemarket.ui.promotion.adapter.PromotionImage
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.weldaza.winemarket.ui.promotion.turntable.RuleFragment
import com.weldaza.winemarket.ui.promotion.turntable.TurntableFragment2
import com.weldaza.winemarket.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_turntable_layout.*
import org.jetbrains.anko.UI
import org.jetbrains.anko.appcompat.v7.tintedTextView
import org.jetbrains.anko.startActivity

class TurnTableActivity : BaseRootActivity() {

    private val fragments: ArrayList<BaseFragment> = arrayListOf()
    /**
     * Default "2" means that without the extra, leaving the screen only finishes it.
     */
    private var fromFlag = "2"

    override fun getLayoutId() = R.layout.activity_turntable_layout

    private lateinit var mPresenter: TurnTableApi

    override fun initViews() {
        // Assigned before the early return below; loadTurnTable and the empty-view retry both use
        // it.
        mPresenter = TurnTableApi(this)

        // start() always puts this extra; without it nothing can be loaded, so the screen closes
        // at once.
        if (!this.intent.hasExtra("turnTableId")) {
            ToastUtils.showToast(this, "数据异常")
            this.finish()
            return
        }

        if (this.intent.hasExtra("fromFlag")) {
            fromFlag = this.intent.getStringExtra("fromFlag")
        }

        icon_back.setOnClickListener {
            // Only the exact value "1" opens MainActivity; any other value just finishes, same
            // rule as onKeyDown.
            if (fromFlag == "1") {
                startActivity<MainActivity>()
            } else {
                finish()
            }
        }

        loadTurnTable()
    }

    override fun initData() {
        tv_title.text = "邀友大转盘"
    }

    /**
     * 是否启用Toolbar作为标题栏
     */
    override fun isToolbarEnabled(): Boolean = false

    override fun isStatusBarEnabled(): Boolean = true

    /**
     * 加载转盘数据
     */
    private fun loadTurnTable() {
        val turnTableId = this.intent.getStringExtra("turnTableId")
        // The loading indicator shown here is dismissed either in setupTabs' finally block or in
        // the failure callback.
        this.showLoading()
        mPresenter.loadTurnTableByShare(turnTableId, {
            this@TurnTableActivity.emptyView.visibility = View.GONE
            // The success callback's bean is asserted non-null before the tabs are built from it.
            setupTabs(arrayListOf("大转盘", "奖品及规则"), it!!)
        }, {
            // The failure message goes both to a toast and into the empty view, which the user can
            // tap to retry.
            ToastUtils.showToast(this@TurnTableActivity, it)
            this@TurnTableActivity.emptyView.visibility = View.VISIBLE
            this@TurnTableActivity.emptyView.setEmptyShowStyle(2002, it)
            this@TurnTableActivity.dismissLoading()
        })
    }

    private fun setupTabs(list: ArrayList<String>, turnTableBean: TurnTableBean) {
        try {
            // Clearing first keeps a retry from stacking fragments: after any number of loads the
            // list holds exactly two.
            fragments.clear()
            this.fragments.add(TurntableFragment2.newInstance(turnTableBean))
            this.fragments.add(RuleFragment.newInstance(turnTableBean))

            val adapter = TabFragmentPagerAdapter(this@TurnTableActivity.fragments, supportFragmentManager)
            this.view_pager.adapter = adapter
            this.tabs.setupWithViewPager(view_pager)

            // With the two titles passed from loadTurnTable this picks MODE_FIXED; scrolling tabs
            // only start at five titles.
            if (list.size > 4) {
                this.tabs.tabMode = TabLayout.MODE_SCROLLABLE
            } else {
                this.tabs.tabMode = TabLayout.MODE_FIXED
            }

            // Title index matches fragment order, so 0 is the wheel and 1 the rules; getTabAt
            // returning null skips that title.
            for ((index, s) in list.withIndex()) {
                this.tabs.getTabAt(index)?.run {
                    // An Anko-built tinted text view replaces the default tab label so size and
                    // color state list can be set.
                    this.customView = UI {
                        tintedTextView {
                            gravity = Gravity.CENTER
                            setTextColor(ContextCompat.getColorStateList(this@TurnTableActivity, R.color.tab_text_color))
                            text = s
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                        }
                    }.view
                }
            }
        } catch (e: Exception) {
            // Errors while building tabs are printed and sent to the crash reporter instead of
            // crashing the screen.
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("转盘活动异常 ${e.message}"))
        } finally {
            // Runs even when tab setup throws, so the loading indicator never stays up after
            // success.
            this@TurnTableActivity.dismissLoading()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is handled here; every key still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromFlag == "1") {
                startActivity<MainActivity>()
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onEmptyViewClick(v: View) {
        super.onEmptyViewClick(v)
        // Retries with the same turnTableId from the intent.
        loadTurnTable()
    }

    companion object {

        /**
         * Held in the companion, so every instance and any caller share one list through items.
         */
        private val sharedItems = arrayListOf<PromotionImage>()

        val items: ArrayList<PromotionImage>
            get() = TurnTableActivity.sharedItems

        /**
         * 打开大转盘
         */
        fun start(context: Context, turnTableId: String, fromFlag: String) {
            // Both extras are set here, so screens opened this way pass the check in initViews.
            val intent = Intent(context, TurnTableActivity::class.java)
            intent.putExtra("turnTableId", turnTableId)
            intent.putExtra("fromFlag", fromFlag)
            context.startActivity(intent)
        }
    }
}
