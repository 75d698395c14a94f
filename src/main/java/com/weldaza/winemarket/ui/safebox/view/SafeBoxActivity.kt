/*
 * Shows the safe box balance header and builds the four tab pages around one activity-scoped
 * SafeBoxViewModel. initData first registers the balance and currency observers, then shows any
 * stored balance, then asks the server. A successful server answer is written back into the stored
 * user before it replaces the shown balance. initViews builds the pager and tabs, maps page
 * changes to clearing unread marks, and jumps to the withdraw page when a password extra is
 * present.
 */
package com.weldaza.winemarket.ui.safebox.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.ui.account.SafeBoxMainViewModel as SafeBoxViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.TabFragmentPagerAdapter
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.JsonUtils
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_safe_box.*

/**
 * The wine currency safe box: the user's balance above four pages, deposit (which gives a box
 * password), withdraw by a box's password, and the deposit and withdraw logs. The pages share
 * this activity's SafeBoxViewModel: tickCount is the balance (it caps the deposit input and is
 * shown in the header) and loading, set by a deposit or withdraw, makes the logs reload.
 * An intent extra "password" opens the withdraw page, whose field takes it.
 */
class SafeBoxActivity : BaseRootActivity(), HasSupportFragmentInjector, StartupComponent {

    // Passed to ViewModelProviders.of. Pages that ask with this activity therefore get the same
    // SafeBoxViewModel instance.
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Injects the pages; they reach it through HasSupportFragmentInjector.
     */
    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

    // Assigned in initData, and only after that can the observers or the pages use the shared
    // state.
    private lateinit var viewModel: SafeBoxViewModel

    // The order of the pages here fixes their indices, which must match PAGE_OUT, PAGE_IN_LOG and
    // PAGE_OUT_LOG.
    private val fragments = ArrayList<BaseFragment>()

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentAndroidInjector

    override fun getLayoutId(): Int = R.layout.activity_safe_box

    override fun initData() {
        setTitle(R.string.safebox_title)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SafeBoxViewModel::class.java)
        // A null balance is shown as 0.
        viewModel.tickCount.observe(this, Observer<Long> { balance ->
            tv_my_money.text = AppUtils.formatNumberWithComma(balance ?: 0L)
        })
        viewModel.currency.observe(this, Observer<DisplayView<String>> { result ->
            if (result.success) {
                // Data that is missing or not a whole number leaves the balance unchanged: "1200"
                // becomes 1200L, but "12.5" gives null and the observer returns.
                val balance = result.data?.toLongOrNull() ?: return@Observer
                // The stored user keeps the server's balance, which the deposit page's "all" reads.
                val userBean = appContext?.userBean
                // With no stored user, only the shown balance is updated.
                if (userBean != null) {
                    userBean.wine_currency = result.data
                    JsonUtils.saveUserBean(this, StorageKeys.instance.userBeanKey, userBean)
                }
                // postValue delivers on the main thread later, and the tickCount observer then
                // redraws the header.
                viewModel.tickCount.postValue(balance)
            } else {
                ErrorHandler.showError(this, result.error)
            }
        })
        // The stored balance shows at once; the server's replaces it when it arrives.
        appContext?.userBean?.wine_currency?.toLongOrNull()?.let { viewModel.tickCount.value = it }
        viewModel.loadCurrency()
    }

    override fun initViews() {
        // Clearing first keeps a repeated initViews from adding a second set of four pages.
        fragments.clear()
        fragments.add(SafeBoxInFragment.create())
        fragments.add(SafeBoxOutFragment.newInstance())
        fragments.add(SafeBoxLogFragment.create())
        fragments.add(SafeBoxLogFragment2.newInstance())
        view_pager.adapter = TabFragmentPagerAdapter(fragments, supportFragmentManager)
        // A limit of 4 keeps every page's fragment alive, so each page keeps observing the shared
        // view model while off screen.
        view_pager.offscreenPageLimit = fragments.size
        tabs.setupWithViewPager(view_pager)
        // Titles are matched by index. getTabAt returns null past the tab count, so extra strings
        // are skipped.
        resources.getStringArray(R.array.safebox_tabs).forEachIndexed { index, text ->
            tabs.getTabAt(index)?.text = text
        }
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                markLogRead(position)
            }
        })
        // Only the presence of the extra is checked here.
        if (intent.hasExtra("password")) {
            view_pager.currentItem = PAGE_OUT
        }
    }

    /**
     * Opening a log page clears the unread mark that a deposit or withdraw set for it (the red dot
     * of the safe box entry on the home and mine pages).
     */
    private fun markLogRead(position: Int) {
        // The deposit and withdraw pages clear nothing.
        when (position) {
            PAGE_IN_LOG -> ErrorHandler.setUnread(this, "safe_box_in", false)
            PAGE_OUT_LOG -> ErrorHandler.setUnread(this, "safe_box_out", false)
        }
    }

    companion object {
        /**
         * These are indices into fragments.
         */
        private const val PAGE_OUT = 1
        private const val PAGE_IN_LOG = 2
        private const val PAGE_OUT_LOG = 3
    }
}
