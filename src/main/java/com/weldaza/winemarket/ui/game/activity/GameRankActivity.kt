/*
 * Shows two ranking lists as swipeable tabs: effective rank first, reward rank second. Fragments
 * are placed in a view pager, which is linked to a tab layout. Each tab's default view is then
 * replaced with a styled text view. Fragments hosted here get their dependencies from the injected
 * Dagger fragment injector.
 */
package com.weldaza.winemarket.ui.game.activity

import android.os.Bundle
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import com.weldaza.winemarket.ui.game.fragment.EffectiveRankFragment
import com.weldaza.winemarket.ui.game.fragment.RewardRankFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_rank.*
import org.jetbrains.anko.UI
import org.jetbrains.anko.appcompat.v7.tintedTextView

class GameRankActivity : AbstractTitleActivity(), HasSupportFragmentInjector {

    /**
     * Returned by supportFragmentInjector so that the rank fragments can be injected when they
     * attach to this activity.
     */
    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank)

        // The order of this list sets the tab order: position 0 is effective rank and position 1
        // is reward rank.
        val fragments = listOf<BaseFragment>(
            EffectiveRankFragment.newInstance(),
            RewardRankFragment.newInstance())

        val pagerAdapter = TabFragmentPagerAdapter(fragments,
                supportFragmentManager)
        view_pager.adapter = pagerAdapter
        // Creates one tab per adapter page, using the adapter's page titles. It must run before
        // the loop below, because the loop reads tabCount and each tab's text.
        tabs.setupWithViewPager(view_pager)

        // Replaces each tab's default view with a centered, color-selector text view
        for (i in 0 until tabs.tabCount) {
            val tab = tabs.getTabAt(i)

            if (tab != null) {
                // Anko builds the text view in code. The tab's current text is copied into it, so
                // a later change to the tab text will not show in this view.
                val tabTextView = UI {
                    tintedTextView {
                        gravity = Gravity.CENTER
                        setTextColor(ContextCompat.getColorStateList(this@GameRankActivity, R.color.tab_text_color))
                        text = tab.text
                        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 13sp.
                        setTextSize(2, 13f)
                    }
                }.view

                tab.customView = tabTextView
            }
        }
    }
}
