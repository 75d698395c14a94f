/*
 * Hosts the main tabs in a ViewPager2 that only tab clicks move, and keeps the tab bar's highlight
 * in step through the binding's tab index. On create it wires the tabs and two shortcut buttons
 * and listens for bus actions that switch tabs. It also starts the announcement and version fetch,
 * whose result feeds the update dialog, runs the permission helper, and checks for a game to
 * restore when a user is signed in. Each resume checks the clipboard for a safe-box password.
 */
package com.weldaza.winemarket.ui.main.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weldaza.winemarket.ui.startup.GameRecoveryManager
import com.weldaza.winemarket.ui.game.fragment.GameHomeFragment
import com.weldaza.winemarket.ui.goodslist.HomePageFragment
import com.weldaza.winemarket.ui.mine.view.MineFragment
import com.weldaza.winemarket.ui.reward.fragment.RewardFragment
import com.weldaza.winemarket.ui.shopcar.fragment.ShopCarFragment
import androidx.viewpager2.widget.ViewPager2
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.VersionBean
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.database.SafeBoxRecordDao
import com.weldaza.winemarket.databinding.MainTabBarBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.SettingViewModel
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractNoNoticeActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.compareVersions
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.UpdateDialog
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import permissions.dispatcher.PermissionRequest

/**
 * The main screen: five tab pages in a pager under the tab bar of activity_main (home, cart, games,
 * mine, reward; the tab index is the one MainTabBarBinding selects by). Other screens switch tabs
 * through selectPage or the LiveDataBus actions toShopCarAction and toRewardAction.
 */
class MainActivity : AbstractNoNoticeActivity(), HasSupportFragmentInjector, StartupComponent {

    /**
     * Assigned from outside. viewModelFactory is read in onCreate to build SettingViewModel, and
     * fragmentInjector is returned as it is by supportFragmentInjector, which gives null if it was
     * never set.
     */
    @JvmField var viewModelFactory: ViewModelProvider.Factory? = null
    @JvmField var database: SafeBoxRecordDao? = null
    @JvmField var schedulerProvider: SchedulerProvider? = null
    @JvmField var fragmentInjector: DispatchingAndroidInjector<Fragment>? = null

    private lateinit var binding: MainTabBarBinding
    private lateinit var pager: ViewPager2
    private lateinit var settingViewModel: SettingViewModel
    /**
     * Held so that showUpdate can tell whether a dialog is already up and does not open a second
     * one.
     */
    private var updateDialog: UpdateDialog? = null

    override fun supportFragmentInjector(): AndroidInjector<Fragment>? = fragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(R.layout.activity_main)
        pager = findViewById(WineMarketViewIds.vp_index)
        // Swiping is off, so pages change only through selectPage.
        pager.isUserInputEnabled = false
        // A limit equal to the tab count keeps all five pages created and attached, so switching
        // tabs does not rebuild a page.
        pager.offscreenPageLimit = TAB_COUNT
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = TAB_COUNT
            override fun createFragment(position: Int): Fragment = createPage(position)
        }
        val tabs = intArrayOf(WineMarketViewIds.ll_main, WineMarketViewIds.ll_shopcar, WineMarketViewIds.ll_dynamic,
                WineMarketViewIds.ll_mine, WineMarketViewIds.ll_reward)
        // The position in this array is the tab index, so the order must match createPage's order.
        tabs.forEachIndexed { index, id -> findViewById<View>(id).setOnClickListener { selectPage(index) } }
        findViewById<View>(WineMarketViewIds.iv_datewine).setOnClickListener { startActivity(android.content.Intent(this, com.weldaza.winemarket.ui.business.activity.DateWineActivity::class.java)) }
        findViewById<View>(WineMarketViewIds.btn_to_replace_drive).setOnClickListener { startActivity(android.content.Intent(this, com.weldaza.winemarket.ui.replace_drive.ReplaceDriveActivity::class.java)) }
        // Starting at tab 0 sets both the pager and the tab bar highlight before anything else
        // switches tabs.
        selectPage(0)

        // Any value posted to these actions switches the tab; the value itself is ignored.
        LiveDataBus.getInstance().getLiveData(BroadcastActions.toShopCarAction).observe(this, Observer<Any> { selectPage(1) })
        LiveDataBus.getInstance().getLiveData(BroadcastActions.toRewardAction).observe(this, Observer<Any> { selectPage(4) })

        settingViewModel = ViewModelProviders.of(this, viewModelFactory)[SettingViewModel::class.java]
        // Every version result, success or not, is passed to showUpdate with its data; showUpdate
        // returns early when the data or its option is null.
        settingViewModel.versionInfo.observe(this, Observer<DisplayView<VersionBean>> { showUpdate(it.data) })
        checkNoticeVersion()
        MainPermissionHelper.checkAndRequestPermissions(this)
        // A game the signed-in user left running is resumed at start.
        if (com.weldaza.winemarket.app.MKApplicationLike.getInstance().appContext.loginBean != null) GameRecoveryManager(this).let { recovery ->
            recovery.fetchGameStatus({ if (it?.need_return_game == true) recovery.restoreGame(it) }, {}) }
    }

    // A safe-box password on the clipboard that is not the user's own opens the take-out page with it.
    override fun onResume() {
        super.onResume()
        // Errors from the clipboard check are dropped by the empty handler, so a failure opens
        // nothing.
        com.weldaza.winemarket.app.MKApplicationLike.getInstance().checkClipBoard().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ startActivity(android.content.Intent(this, com.weldaza.winemarket.ui.safebox.view.SafeBoxActivity::class.java).putExtra("password", it)) }, {})
    }

    /** The page of a tab, in the order of the tab bar. */
    private fun createPage(position: Int): Fragment = when (position) {
        // Any position past 3 falls to the reward page; getItemCount keeps positions between 0 and
        // 4.
        0 -> HomePageFragment()
        1 -> ShopCarFragment()
        2 -> GameHomeFragment()
        3 -> MineFragment()
        else -> RewardFragment()
    }

    fun selectPage(index: Int) {
        // Passing false switches without the scroll animation, so the page jumps straight to the
        // tab.
        pager.setCurrentItem(index, false)
        binding.setTabIndex(index)
        // Applies the new tab index to the views now rather than on the next frame, so the
        // highlight and the page change together.
        binding.executePendingBindings()
    }

    fun getCurrentPage(): Int = pager.currentItem

    /**
     * Fetches the announcements and the app version again; a version that needs an update shows
     * the update dialog.
     */
    fun checkNoticeVersion() {
        settingViewModel.getAnnounce()
        settingViewModel.getVersion()
    }

    /**
     * The same rule as the about screen: the dialog shows when the installed version lies between
     * the start and end versions (a missing bound is open).
     */
    private fun showUpdate(version: VersionBean?) {
        // For example, with no start or end version both comparisons default to 0, so neither
        // bound stops the dialog and it shows unless one is already showing.
        val option = version?.option_value ?: return
        val selfVersion = AppUtils.getAppVersion(this)
        val fromStart = option.start_version?.let { compareVersions(it, selfVersion) } ?: 0
        val toEnd = option.end_version?.let { compareVersions(it, selfVersion) } ?: 0
        if (fromStart > 0 || toEnd < 0 || updateDialog?.isShowing == true) return
        // The new dialog replaces the stored one, and the showing check above reads the stored one
        // the next time.
        updateDialog = UpdateDialog(this).apply {
            setVersion(version)
            show()
        }
    }

    fun showPermissionRationale(request: PermissionRequest) {
        showMessageDialog(getString(R.string.location_geting), request)
    }

    fun showLocationPermissionRationale() {
        showSettingsDialog(getString(R.string.location_error))
    }

    fun dismissLocationDialog() {}

    fun onLocationPermissionDenied() {
        ToastUtils.showToast(this, getString(R.string.location_error))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The base call comes first so FragmentActivity can route results of requests that
        // fragments started; MainPermissionHelper then receives every result together with its
        // code.
        MainPermissionHelper.handlePermissionResult(this, requestCode, grantResults)
    }

    companion object {
        /**
         * Used both as the pager's item count and as its offscreen limit.
         */
        private const val TAB_COUNT = 5
    }
}
