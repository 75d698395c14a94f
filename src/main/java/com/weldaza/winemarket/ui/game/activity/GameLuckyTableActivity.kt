/*
 * Shows a turntable campaign as two swipeable tabs, the wheel and its prize description, built
 * from one bean loaded by the id in the launching intent. initViews creates the presenter, rejects
 * a launch without the id and starts the load. A successful load feeds setupTabs, which fills the
 * shared fragments list, binds it to the ViewPager through an inline adapter and links the
 * TabLayout to that pager. Failures show a toast and a retryable empty view.
 */
package com.weldaza.winemarket.ui.game.activity

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.TurnTableBean
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.game.fragment.TurntableInfoFragment
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.weldaza.winemarket.ui.promotion.turntable.TurntableFragment
import com.weldaza.winemarket.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.tencent.bugly.crashreport.CrashReport

class GameLuckyTableActivity : BaseRootActivity() {
    /**
     * Backing list of the pager adapter; setupTabs clears it before adding, so a repeat load
     * replaces the two pages instead of appending to them.
     */
    private val fragments = arrayListOf<BaseSupportFragment>()
    private lateinit var presenter: TurnTableApi

    override fun isToolbarEnabled(): Boolean = false

    override fun isStatusBarEnabled(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_turntable_layout
    }

    override fun initViews() {
        // Assigned before the extra check so the presenter exists for any later load, including
        // retries from the empty view.
        presenter = TurnTableApi(this)
        if (!intent.hasExtra("turnTableId")) {
            ToastUtils.showToast(this, "数据异常")
            finish()
            return
        }
        findViewById<ImageView>(WineMarketViewIds.icon_back).setOnClickListener {
            finish()
        }
        loadTurnTable()
    }

    override fun initData() {
        findViewById<TextView>(WineMarketViewIds.tv_title).text = "邀友大转盘"
    }

    override fun onEmptyViewClick(v: View) {
        super.onEmptyViewClick(v)
        loadTurnTable()
    }

    private fun loadTurnTable() {
        val turnTableId = intent.getStringExtra("turnTableId")
        showLoading()
        presenter.loadTurnTable(turnTableId, {
            emptyView.visibility = View.GONE
            it?.let { bean ->
                setupTabs(arrayListOf("大转盘", "奖品及规则"), bean)
            }
        }, {
            ToastUtils.showToast(this, it)
            emptyView.visibility = View.VISIBLE
            emptyView.setEmptyShowStyle(2002, it)
            dismissLoading()
        })
    }

    private fun setupTabs(list: ArrayList<String>, bean: TurnTableBean) {
        try {
            fragments.clear()
            fragments.add(
                TurntableFragment.newInstance(
                    bean
                )
            )
            // The non-null assertion throws when prize_description is null; that exception lands
            // in the catch below, which reports it and leaves the pager without an adapter.
            fragments.add(TurntableInfoFragment.newInstance(bean.info.prize_description!!))

            val pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): BaseSupportFragment = fragments[position]
                override fun getCount(): Int = fragments.size
            }
            findViewById<ViewPager>(WineMarketViewIds.view_pager).adapter = pagerAdapter
            findViewById<TabLayout>(WineMarketViewIds.tabs).setupWithViewPager(findViewById(WineMarketViewIds.view_pager))
            // More than four titles switch the tabs to scrollable; the two titles passed here give
            // fixed tabs.
            if (list.size > 4) {
                findViewById<TabLayout>(WineMarketViewIds.tabs).tabMode = TabLayout.MODE_SCROLLABLE
            } else {
                findViewById<TabLayout>(WineMarketViewIds.tabs).tabMode = TabLayout.MODE_FIXED
            }
            // getTabAt runs after setupWithViewPager has created one tab per page, so with two
            // pages and two titles, index i matches list[i].
            for (i in list.indices) {
                val tab = findViewById<TabLayout>(WineMarketViewIds.tabs).getTabAt(i)
                tab?.customView = TextView(this).apply {
                    gravity = Gravity.CENTER
                    setTextColor(ContextCompat.getColorStateList(this@GameLuckyTableActivity, R.color.tab_text_color))
                    text = list[i]
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while building the tabs is printed and sent to the crash reporter rather
            // than rethrown, and the finally block dismisses loading in both cases.
            CrashReport.postCatchedException(Throwable("转盘活动异常 ${e.message}"))
        } finally {
            dismissLoading()
        }

    }

    companion object
}
