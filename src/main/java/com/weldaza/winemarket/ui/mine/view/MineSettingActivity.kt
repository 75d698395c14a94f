/*
 * Settings screen for the signed-in user: it shows the app version, opens the about,
 * account-safety, address and sign-in screens, and logs out. onCreate sets the static instance,
 * creates the LoginViewModel and binds the click listeners, then registers the logout observer.
 * Logging out is a round trip: the logout click shows a loading dialog and calls the view model.
 * The loginOutResponse observer then either shows the error or runs performLogout, which clears
 * the cached user and moves to the login chooser. The account-safety entry leads to a
 * phone-binding flow when the user has no mobile number.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.game.download.GameDialogManager
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.login.LoginToBindPhoneActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.JsonUtils
import org.jetbrains.anko.startActivity

class MineSettingActivity : AbstractTitleActivity(), StartupComponent {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so getInstance does not return a destroyed
         * activity.
         */
        private var instance: MineSettingActivity? = null

        /**
         * Returns null before any instance has been created and after the last one is destroyed.
         */
        fun getInstance(): MineSettingActivity? {
            return instance
        }
    }

    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Assigned in initViewModel; setupObservers reads it directly, so initViewModel has to run
     * first, as it does in onCreate.
     */
    private lateinit var loginViewModel: LoginViewModel

    private fun setupObservers() {

        loginViewModel.loginOutResponse.observe(
            this@MineSettingActivity,
            Observer { loginOutResponse ->
                LoadingDialog.dismiss(this)
                // On success the server's message is shown as a toast before the local logout; on
                // failure the user stays signed in and only the error is shown.
                if (loginOutResponse.success) {
                    val toast = Toast.makeText(
                        this@MineSettingActivity, loginOutResponse.successinfo,
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                    performLogout()
                } else loginOutResponse.error?.let { throwable ->
                    ErrorHandler.showError(this@MineSettingActivity, throwable)
                }
            })

        // 显示当前App版本
        findViewById<TextView>(R.id.tv_version).text = AppUtils.getAppVersion(this)
    }

    //初始化ViewModel
    private fun initViewModel() {
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(
            LoginViewModel::class.java
        )
        // Bind all click listeners
        bindClickListeners()
    }

    private fun performLogout() {
        LoadingDialog.dismiss(this)
        // 清除缓存用户
        this.appContext?.logOut(this)

        // 跳转到登录界面
        finish()

        // finish only schedules this activity's destruction, so it can still start the login
        // chooser afterwards.
        startActivity<LoginChooseActivity>()

        // 显示下一个弹窗
        GameDialogManager.showNextDialog()
    }

    /**
     * 绑定所有的点击事件监听器
     */
    fun bindClickListeners() {

        // 关于我们
        ViewClickUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_about)) {
            startActivity<AboutActivity>()
        }

        // 登出
        ViewClickUtils.setClickListener(findViewById<TextView>(R.id.tv_logout)) {
            // The dialog stays up until the loginOutResponse observer dismisses it.
            LoadingDialog.show(this)
            loginViewModel.logout()
        }

        // 账户安全
        ViewClickUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_accountsafe)) {
            // The mobile number of the cached user decides the flow: a null or empty number shows
            // the bind-phone dialog, and any other value opens AccountSafeActivity.
            val userBean = this@MineSettingActivity.appContext?.userBean
            val phone = userBean?.user_mobile

            if (phone.isNullOrEmpty()) {
                ConfirmDialog2.showWithColors(this@MineSettingActivity,
                    getString(R.string.no_bind_phone),
                    "",
                    getString(R.string.go_bind),
                    getString(R.string.cancel),
                    R.color.color_red,
                    R.color.black,
                    object : ConfirmDialog2.ConfirmListener {
                        override fun onCancel(dialog: ConfirmDialog2) {
                            dialog?.dismissAllowingStateLoss()
                        }

                        override fun onConfirm(dialog: ConfirmDialog2) {
                            // Expects a LoginBean stored under loginBeanKey; the non-null cast
                            // throws if none is found.
                            val loginBean = JsonUtils.getObject(
                                this@MineSettingActivity, StorageKeys.loginBeanKey, LoginBean::class.java) as LoginBean
                            startActivity<LoginToBindPhoneActivity>("loginBean" to loginBean)
                            dialog?.dismissAllowingStateLoss()
                        }
                    })
            } else {
                startActivity<AccountSafeActivity>()
            }
        }

        // 地址管理
        ViewClickUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_locmanage)) {
            startActivity<ReceiveAddressActivity>()
        }

        // 签到
        ViewClickUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_sign)) {
            startActivity<MySignActivity>()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_setting)
        instance = this
        initViewModel()
        setupObservers()
    }

    override fun onDestroy() {
        // The identity check keeps a newer instance, set by a later onCreate, from being cleared
        // when an older one is destroyed.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }
}
