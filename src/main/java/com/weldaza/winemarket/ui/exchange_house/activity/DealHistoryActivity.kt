/*
 * Shows a trade history screen with four DealRecordFragment pages in a ViewPager and four tab
 * labels above them. A swipe and a tab click both end in updateTabStyles, which moves the pager
 * and recolours the tabs. The first page comes from the launching intent. Dagger supplies the
 * fragment injector the hosted pages use.
 */
package com.weldaza.winemarket.ui.exchange_house.activity

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.exchangehouse.index.DealRecordFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_deal_history.*

class DealHistoryActivity: AbstractActivity(), HasSupportFragmentInjector{
    // Returned by supportFragmentInjector, so Dagger's support injection uses it when a fragment
    // hosted here asks to be injected.
    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentAndroidInjector

    @Inject
    lateinit var appComponent: SchedulerProvider

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Page order matches the tab indices used by updateTabStyles: page 0 belongs to tv_day_history
    // and page 3 to tv_history_deal.
    private lateinit var fragments: ArrayList<Fragment>

    // Set only once, from the intent; swipes and tab clicks do not update it.
    private var currentPosition: Int = 0

    // setContentView must run before initViews and initListeners, because the synthetic view
    // properties they use need the inflated layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_history)
        initViews()
        initState()
        initListeners()
    }
    private fun initViews(){
        appContext = AppContext()
        tv_middletext.text = "分时成交"
        fragments = arrayListOf()
        // The fragment argument is one higher than the page index, so page 0 gets 1 and page 3
        // gets 4.
        fragments.add(DealRecordFragment.newInstance(1))
        fragments.add(DealRecordFragment.newInstance(2))
        fragments.add(DealRecordFragment.newInstance(3))
        fragments.add(DealRecordFragment.newInstance(4))

        // A limit of 4 keeps every page's fragment attached, so switching tabs never rebuilds a
        // page.
        vp_exchage_history.offscreenPageLimit = fragments.size
        // The adapter hands out the prebuilt instances, but FragmentPagerAdapter calls getItem
        // only when the fragment manager has no fragment for that position.
        vp_exchage_history.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]
        }
        // For example, pos = 2 opens the third page; a missing extra falls back to page 0.
        currentPosition = intent.getIntExtra("pos",0)
        vp_exchage_history.setCurrentItem(currentPosition)
        updateTabStyles(currentPosition)
    }
    private fun initState(){

    }
    private fun initListeners(){
        vp_exchage_history.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Fires on swipes and whenever setCurrentItem changes the page. Inside
            // updateTabStyles, setCurrentItem gets the already current index, so ViewPager does
            // not call this again and there is no loop.
            override fun onPageSelected(position: Int) {
                updateTabStyles(position)
            }

        })
        // A click moves the pager, which fires onPageSelected, so the styles are applied twice
        // with the same index.
        ViewClickUtils.setClickListener(tv_day_history) {
            updateTabStyles(0)
        }
        ViewClickUtils.setClickListener(tv_day_deal) {
            updateTabStyles(1)
        }
        ViewClickUtils.setClickListener(tv_history_history) {
            updateTabStyles(2)
        }
        ViewClickUtils.setClickListener(tv_history_deal) {
            updateTabStyles(3)
        }
        ViewClickUtils.setClickListener(iv_back) {
            finish()
        }
    }

    // Shows the given page and highlights its tab; unknown positions leave the tabs unchanged
    private fun updateTabStyles(i: Int){
        vp_exchage_history.setCurrentItem(i)
        // The casts throw if the layout ever uses a view that is not a TextView for a tab.
        val dayhistory = tv_day_history as TextView
        val daydeal = tv_day_deal as TextView
        val historyhistory = tv_history_history as TextView
        val historydeal = tv_history_deal as TextView
        val red = ContextCompat.getColor(this,R.color.color_red)
        val white = ContextCompat.getColor(this,R.color.white)

        // In each branch exactly one tab is selected with white text and the other three are
        // unselected with red text.
        when(i) {
            0 -> {
                dayhistory.isSelected = true;dayhistory.setTextColor(white)
                daydeal.isSelected = false;daydeal.setTextColor(red)
                historyhistory.isSelected = false;historyhistory.setTextColor(red)
                historydeal.isSelected = false;historydeal.setTextColor(red)

            }
            1 -> {
                dayhistory.isSelected = false;dayhistory.setTextColor(red)
                daydeal.isSelected = true;daydeal.setTextColor(white)
                historyhistory.isSelected = false;historyhistory.setTextColor(red)
                historydeal.isSelected = false;historydeal.setTextColor(red)

            }
            2 -> {
                dayhistory.isSelected = false;dayhistory.setTextColor(red)
                daydeal.isSelected = false;daydeal.setTextColor(red)
                historyhistory.isSelected = true;historyhistory.setTextColor(white)
                historydeal.isSelected = false;historydeal.setTextColor(red)

            }
            3 -> {
                dayhistory.isSelected = false;dayhistory.setTextColor(red)
                daydeal.isSelected = false;daydeal.setTextColor(red)
                historyhistory.isSelected = false;historyhistory.setTextColor(red)
                historydeal.isSelected = true;historydeal.setTextColor(white)

            }
        }
    }
}
