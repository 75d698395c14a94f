/*
 * Hosts a two-page tab screen. An optional GameActInfoBean is read from the launching intent and
 * handed to both GameActFragment pages, which sit in a FragmentPagerAdapter wired to view_pager
 * and tabs. Each tab's default label is then replaced with a centred 13sp text view built with
 * Anko, taking its text from tabTitles by index. initViews is empty, and all setup happens in
 * initData.
 */
package com.weldaza.winemarket.ui.game.activity

import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameActInfoBean
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.game.fragment.GameActFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_game_act_list_layout.*
import org.jetbrains.anko.UI
import org.jetbrains.anko.appcompat.v7.tintedTextView

/**
 * 游戏活动列表页面
 */
class GameActListActivity : BaseRootActivity() {
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Stays null when the intent has no "info" extra, and both fragments then receive null.
     */
    private var actInfo: GameActInfoBean? = null

    /**
     * Index-aligned with fragments: entry 0 labels the first page and entry 1 the second.
     */
    private val tabTitles = arrayListOf("平台活动", "个人福利")
    private val fragments = arrayListOf<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_game_act_list_layout
    }

    override fun initViews() {

    }

    override fun initData() {
        if (intent.hasExtra("info")) {
            actInfo = intent.getParcelableExtra("info")
        }

        icon_back.setOnClickListener { finish() }

        tv_title.text = "活动"
        initTabs()

        ErrorHandler.setUnread(this, "game_act", true)
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    private fun initTabs() {
        // Both pages get the same actInfo and differ only in the first argument, 1 or 2.
        fragments.add(GameActFragment.newInstance(1,
                actInfo))
        fragments.add(GameActFragment.newInstance(2,
                actInfo))
        pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            // Returns the stored instance; FragmentPagerAdapter only asks for it when the fragment
            // manager holds no fragment for that position yet.
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }

        view_pager.adapter = pagerAdapter
        // setupWithViewPager removes existing tabs and builds one per adapter page, so the custom
        // views below must be set after this call.
        tabs.setupWithViewPager(view_pager)
        tabs.tabMode = TabLayout.MODE_FIXED

        tabTitles.forEachIndexed { index, title ->
            tabs.getTabAt(index)
                    ?.customView = UI {
                tintedTextView {
                    gravity = Gravity.CENTER
                    // A colour state list lets the text colour follow each tab's selected state.
                    setTextColor(ContextCompat.getColorStateList(context, R.color.tab_text_color))
                    text = title
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                }
            }.view
        }
    }
}
