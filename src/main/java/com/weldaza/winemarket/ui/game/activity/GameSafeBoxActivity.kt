/*
 * Assembles the safe box screen in BaseRootActivity's order. initData gets the injected
 * GameMoneyViewModel, links its results to the header and starts the balance request; initViews
 * then builds the four pages on a tabbed pager. gameMoney results feed balance, and balance alone
 * drives the header text. Page switches clear log unread marks, and a password extra moves the
 * pager to withdraw.
 */
package com.weldaza.winemarket.ui.game.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.MyGameMoneyData
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import com.weldaza.winemarket.ui.game.fragment.safebox.SafeBoxInFragment
import com.weldaza.winemarket.ui.game.fragment.safebox.SafeBoxLogFragment
import com.weldaza.winemarket.ui.game.fragment.safebox.WithdrawFragment
import com.weldaza.winemarket.ui.game.fragment.safebox.WithdrawLogFragment
import com.weldaza.winemarket.ui.goods.GameMoneyViewModel
import com.weldaza.winemarket.util.AppUtils
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_game_safe_box.*

/**
 * The game currency safe box, opened from the game home page: the user's game currency above four
 * pages, deposit (which gives a box password), withdraw by a box's password, and the deposit and
 * withdraw logs. The pages share this activity's GameMoneyViewModel: balance caps the deposit
 * input and is shown in the header, and loadingFlag, set by a deposit or withdraw, makes the logs
 * reload. An intent extra "password" opens the withdraw page, whose field takes it.
 */
class GameSafeBoxActivity : BaseRootActivity(), HasSupportFragmentInjector, StartupComponent {

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Injects the pages; they reach it through HasSupportFragmentInjector.
     */
    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var viewModel: GameMoneyViewModel

    private val fragments = ArrayList<BaseFragment>()

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentAndroidInjector

    override fun getLayoutId(): Int = R.layout.activity_game_safe_box

    override fun initData() {
        setTitle(R.string.safebox_game_title)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(GameMoneyViewModel::class.java)
        // This is observed before loadGameMoney starts, so the first result already has a
        // listener; a null balance shows as 0.
        viewModel.balance.observe(this, Observer<Long> { balance ->
            tv_my_money.text = AppUtils.formatNumberWithComma(balance ?: 0L)
        })
        viewModel.gameMoney.observe(this, Observer<DisplayView<MyGameMoneyData>> { result ->
            if (result.success) {
                // game_currency arrives as text: a value like 12345 becomes 12345L, while a
                // missing or non-numeric value ends the callback and the header keeps its last
                // number.
                val balance = result.data?.game_currency?.toLongOrNull() ?: return@Observer
                viewModel.balance.postValue(balance)
            } else {
                // Failures go to ErrorHandler and leave balance untouched.
                ErrorHandler.showError(this, result.error)
            }
        })
        viewModel.loadGameMoney()
    }

    override fun initViews() {
        // Cleared first so that a second call does not add the pages twice.
        fragments.clear()
        // The add order fixes page indexes 0 to 3, which the PAGE constants and the
        // safebox_game_tabs array both rely on.
        fragments.add(SafeBoxInFragment.newInstance())
        fragments.add(WithdrawFragment.create())
        fragments.add(SafeBoxLogFragment.newInstance())
        fragments.add(WithdrawLogFragment.create())
        view_pager.adapter = TabFragmentPagerAdapter(fragments, supportFragmentManager)
        // A limit of 4 keeps every page alive off screen, so each page keeps its state and
        // observers while another is shown.
        view_pager.offscreenPageLimit = fragments.size
        tabs.setupWithViewPager(view_pager)
        // Tab texts come by index from the array; an index with no tab is skipped.
        resources.getStringArray(R.array.safebox_game_tabs).forEachIndexed { index, text ->
            tabs.getTabAt(index)?.text = text
        }
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // This is not called for the page shown at start, so opening on page 0 marks
                // nothing; selecting a log page later does.
                markLogRead(position)
            }
        })
        if (intent.hasExtra("password")) {
            // This is set after the listener is added; page 1 is not a log page, so it marks
            // nothing read.
            view_pager.currentItem = PAGE_OUT
        }
    }

    /**
     * Opening a log page clears the unread mark that a deposit or withdraw set for it (the red dot
     * of the safe box button on the game home page).
     */
    private fun markLogRead(position: Int) {
        when (position) {
            // These keys must match the ones under which the unread mark was set.
            PAGE_IN_LOG -> ErrorHandler.setUnread(this, "game_safe_box_in", false)
            PAGE_OUT_LOG -> ErrorHandler.setUnread(this, "game_safe_box_out", false)
        }
    }

    companion object {
        private const val PAGE_OUT = 1
        private const val PAGE_IN_LOG = 2
        private const val PAGE_OUT_LOG = 3
    }
}
