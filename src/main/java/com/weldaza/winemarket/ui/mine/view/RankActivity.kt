/*
 * Shows three ranking pages in a ViewPager linked to a tab strip: one RewardRankFragment and two
 * effective-rank fragments. The activity is the Dagger fragment injector host, so the injected
 * DispatchingAndroidInjector must be in place before the fragments attach. onCreate wraps the
 * pages in a TabFragmentPagerAdapter and binds the tabs to the pager. Only after that does it
 * replace each tab's label with a styled text view.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_rank.*
import org.jetbrains.anko.UI
import org.jetbrains.anko.appcompat.v7.tintedTextView

class RankActivity : AbstractTitleActivity(), HasSupportFragmentInjector {
  @Inject
  lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

  override fun supportFragmentInjector(): AndroidInjector<Fragment> {
    return fragmentAndroidInjector
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_rank)
    val fragmentList = listOf(
      RewardRankFragment.newInstance(),
      EffectiveRankFragment.newInstance(),
      EffectiveRankFragment2.newInstance()
    )

    val fragReuseAdapter =
      TabFragmentPagerAdapter(fragmentList, supportFragmentManager)
    view_pager.adapter = fragReuseAdapter
    // Binding creates the tabs from the adapter's pages and sets their titles, so the loop below
    // must run after it or there are no tabs to restyle.
    tabs.setupWithViewPager(view_pager)

    for (i in 0..tabs.tabCount) {
      tabs.getTabAt(i)?.let { tab ->
        // each tab gets a centered text view as its custom view
        tab.customView = UI {
          tintedTextView {
            gravity = Gravity.CENTER
            // A color state list lets the text colour follow the tab's selected state.
            setTextColor(ContextCompat.getColorStateList(this@RankActivity, R.color.tab_text_color))
            text = tab.text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
          }
        }.view
      }
    }
  }
}
