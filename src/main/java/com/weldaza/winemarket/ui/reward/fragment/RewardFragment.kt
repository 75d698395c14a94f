/*
 * Root reward screen with two tabbed pages in a ViewPager. It shows either a login prompt or the
 * pager, depending on whether IntegralRepository holds a login. initData creates the presenter,
 * both child fragments, the pager adapter and custom tab views, and onResume and the click
 * handlers then rely on that presenter. onResume also subscribes to a scheduler that feeds a
 * scrolling notice banner and sets HorseRunLightQueueB.ready while the banner is showing.
 */
package com.weldaza.winemarket.ui.reward.fragment

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.notice.HorseRunLightQueueB
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.exchangehouse.index.ExchangeHouseIndexFragment
import com.weldaza.winemarket.ui.integral.IntegralRepository
import com.weldaza.winemarket.ui.game.download.HorseRunLightScheduler
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.reward.activity.RewardRulesActivity
import com.weldaza.winemarket.ui.web.WebActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_reward_root.*
import org.jetbrains.anko.appcompat.v7.textView
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.support.v4.startActivity

class RewardFragment : BaseSupportFragment() {
    private val tabTitles = arrayListOf("","")
    /**
     * Assigned only in initData, and only when context is non-null; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: IntegralRepository
    /**
     * List order is page order: index 0 is RewardIndexFragment and index 1 is
     * ExchangeHouseIndexFragment, and the explain click casts index 1 on that basis.
     */
    private val fragments = ArrayList<Fragment>()
    private var horseRunLightLoader: HorseRunLightScheduler? = null
    private var pagerAdapter: FragmentPagerAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_reward_root
    }

    override fun initViews() {
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (position == 0){
                    tv_reward_explain.text = ""
                }else{
                    tv_reward_explain.text = ""
                }
            }

        })

        // With no login this tap does nothing, unlike the explain link, which opens the login
        // choice screen.
        tv_reward_rules.setClickListener {
            presenter.loadLoginBean()?.let {
                startActivity<RewardRulesActivity>()
            }
        }
        tv_reward_explain.setClickListener {
            // The elvis branch after let runs when loadLoginBean returns null and sends the user
            // to LoginChooseActivity.
            presenter.loadLoginBean()?.let {
                // The first page opens WebActivity. The second page delegates to the exchange
                // fragment held at index 1 of fragments.
                if (view_pager.currentItem == 0){
                    WebActivity.start(activity!!,10)
                }else{
                    (fragments[1] as ExchangeHouseIndexFragment).openInfoActivity()
                }

            } ?: startActivity<LoginChooseActivity>()
        }

        btn_login.setClickListener {
            startActivity<LoginChooseActivity>()
        }
    }

    override fun initData() {
        context?.let {
            presenter = IntegralRepository(it)
        }
        horseRunLightLoader = HorseRunLightScheduler()
        fragments.add(RewardIndexFragment())
        fragments.add(ExchangeHouseIndexFragment())
        // The adapter hands out the same fragment instances kept in fragments, so that list is
        // filled before the adapter is created and attached.
        pagerAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        view_pager.adapter = pagerAdapter
        // setupWithViewPager creates one tab per pager page. The loop below then replaces each
        // tab's view, and getTabAt returns null for any title index without a tab, which the safe
        // call skips.
        tabs.setupWithViewPager(view_pager)
        tabs.tabMode = TabLayout.MODE_FIXED
        for ((index, title) in tabTitles.withIndex()) {
            val tab = tabs.getTabAt(index)
            // The Anko-built TextView takes its colour from the tab_text_color state list, so its
            // colour follows the tab's state; its text is 13sp and centred.
            tab?.setCustomView(UI {
                textView {
                    gravity = Gravity.CENTER
                    setTextColor(ContextCompat.getColorStateList(context, R.color.tab_text_color))
                    text = title
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                }
            }
                    .view)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The login check runs on every resume, so returning from the login screen switches from
        // the prompt to the pager.
        if (presenter.loadLoginBean() == null) {
            cl_nologin.visibility = View.VISIBLE
            vp_container.visibility = View.GONE
        } else {
            cl_nologin.visibility = View.GONE
            vp_container.visibility = View.VISIBLE
        }
        activity?.let {
            // For each callback, the delivered value is loaded into the scrolling text view, the
            // banner is shown and scrolling starts. The lambda given to initScrollTextView later
            // hides the banner and clears ready, so the flag follows whether this banner is up.
            horseRunLightLoader?.subscribeUntilDestroyForTab(it, 1) {
                tv_scroll_tips.initScrollTextView(it, 9000) {
                    HorseRunLightQueueB.ready = false
                    tips_container.visibility = View.GONE
                }
                tips_container.visibility = View.VISIBLE
                tv_scroll_tips?.starScroll()
                HorseRunLightQueueB.ready = true
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // setUserVisibleHint can arrive before the view exists; the synthetic cl_nologin is null
        // then, and this check skips the toggle.
        if (isVisibleToUser && cl_nologin != null) {
            if (presenter.loadLoginBean() == null) {
                cl_nologin.visibility = View.VISIBLE
                vp_container.visibility = View.GONE
            } else {
                cl_nologin.visibility = View.GONE
                vp_container.visibility = View.VISIBLE
            }
        }
    }
}
