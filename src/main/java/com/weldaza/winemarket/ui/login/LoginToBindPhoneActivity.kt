/*
 * Binds a phone number to an account: the user enters a phone number, a 4-character picture
 * captcha drawn on the device and an SMS code. The get-code and bind buttons check these inputs
 * against the local captcha, show a loading dialog and call LoginViewModel. LiveData observers
 * then dismiss the dialog and act on each result: a countdown after a code is sent, or saving
 * state and navigating after a bind. onCreate must run initData, which creates the view model,
 * before observeViewModels subscribes to it.
 */
package com.weldaza.winemarket.ui.login

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.click.StringChecks
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.util.ActivityLauncher
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.CaptchaGenerator
import com.weldaza.winemarket.util.JsonUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_login_to_bind_phone.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LoginToBindPhoneActivity : AbstractTitleActivity(), StartupComponent {
    /**
     * lateinit, so it must be injected before initData passes it to ViewModelProviders, or that
     * access throws.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var loginViewModel: LoginViewModel
    private var timerDisposable: Disposable? = null
    /**
     * Countdown length in seconds; take(60) emits counts 0..59, so the label shows 60 down to 1.
     */
    private val second = 60
    private lateinit var graphicCodeUtil: CaptchaGenerator

    private var loginBean: LoginBean? = null
    /**
     * Chooses what a successful bind does: "user" does nothing extra, "game" posts an event, and
     * anything else runs the login path. start() always passes "login".
     */
    private var bindPhone_flag = "login"

    companion object {
        private var instance: LoginToBindPhoneActivity? = null

        /**
         * Returns the live instance set in initData, or null once onDestroy has cleared it.
         */
        fun getInstance(): LoginToBindPhoneActivity? {
            return instance
        }

        /**
         * Packs the bean under "loginBean" and the flag under "bindPhone_flag", the same keys
         * initData reads back.
         */
        fun start(context: Context, bean: LoginBean) {
            val args = Bundle()
            args.putParcelable("loginBean", bean)
            args.putString("bindPhone_flag", "login")
            ActivityLauncher.start(context, LoginToBindPhoneActivity::class.java, args)

        }

    }


    /**
     * Used by "bind later" to close the login chooser and this screen without binding.
     */
    private fun closeLoginPages() {
        LoginChooseActivity.getInstance()?.finish()
        finish()
    }

    /**
     * Both listeners compare the typed captcha with graphicCodeUtil.getCode(), so the image shown
     * and the expected code must come from this same generator.
     */
    private fun initGraphicCode() {
        graphicCodeUtil = CaptchaGenerator.getInstance()
        iv_graphiccode.setImageBitmap(graphicCodeUtil.createCaptchaBitmap())
    }

    private fun observeViewModels() {
        loginViewModel.getCodeResponse.observe(this, Observer { sDisplayView ->
            LoadingDialog.dismiss(this)
            if (sDisplayView.success) {
                // The countdown starts only when the server accepts the request; tv_getcode was
                // made unclickable before the request, and is made clickable again after a failure.
                startCountdown(tv_getcode)
                Toast.makeText(this, sDisplayView.successinfo, Toast.LENGTH_SHORT).show()
            } else {
                // Undoes the click lock from the tv_getcode listener, so the user can retry after
                // a failed request.
                tv_getcode.isClickable = true
                sDisplayView.error?.let { showError(it) }
            }
        })
        // On success it stores the application's loginBean under loginBeanKey before any branch
        // runs, then branches on bindPhone_flag; finish() closes this screen in every branch.
        loginViewModel.bindPhoneResponse.observe(this, Observer { sDisplayView ->
            LoadingDialog.dismiss(this)
            if (sDisplayView.success) {
                Toast.makeText(this, sDisplayView.successinfo, Toast.LENGTH_SHORT).show()
                JsonUtils.saveObject(MKApplicationLike.getInstance(),
                        StorageKeys.loginBeanKey(),
                        MKApplicationLike.getInstance().loginBean)

                when (bindPhone_flag) {
                    "user" -> {//用户账号跳转
                    }
                    "game" -> {
                        EventBus.getDefault().post("game_bind_phone")
                    }
                    else -> {//渠道账号跳转
                        // A null loginBean or member_info gives a null is_password, which takes
                        // the set-password branch.
                        val is_password = loginBean?.member_info?.is_password
                        if (is_password == "1") {//跳转到登录完成界面
                            LoginChooseActivity.getInstance()?.finish()
                            LoginActivity.getActivity()?.finish()

                        } else {//未设置密码  跳转到设置密码界面
                            LoginChooseActivity.getInstance()?.finish()
                            LoginActivity.getActivity()?.finish()
                            //修改用户信息
                            var userBean = appContext?.userBean
                            // If there is no userBean, null is still saved under userBeanKey.
                            if (userBean != null) {
                                userBean.user_mobile = et_phone.text.toString()
                            }
                            JsonUtils.saveObject(this,
                                    StorageKeys.userBeanKey(),
                                    userBean)
                            // The bean read from the intent is passed on to the set-password
                            // screen.
                            startActivity<LoginToSetPassWordActivity>("loginBean" to loginBean)
                        }
                    }
                }
                finish()
            } else {
                sDisplayView.error?.let { showError(it) }
            }
        })
        // On success both stored objects are removed, so the loginBeanKey and userBeanKey reads
        // that follow find nothing.
        loginViewModel.loginOutResponse.observe(this, Observer { sDisplayView ->
            if (sDisplayView.success) {
                JsonUtils.removeObject(this, StorageKeys.loginBeanKey())
                JsonUtils.removeObject(this, StorageKeys.userBeanKey())
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_to_bind_phone)
        initData()
        observeViewModels()
    }

    private fun initData() {
        // The companion instance keeps a reference to this activity until it is destroyed.
        instance = this

        // An extra, if present, overrides the "login" default.
        if (intent.hasExtra("bindPhone_flag")) {
            bindPhone_flag = intent.getStringExtra("bindPhone_flag")

        }

        if (intent.hasExtra("loginBean")) {
            loginBean = intent.getParcelableExtra("loginBean")
        }



        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)

        // In "game" mode the normal bind container is hidden and tv_to_bind is shown instead. Its
        // listener runs the same checks and call as tv_bind.
        if (bindPhone_flag == "game") {
            container_bind_phone.visibility = View.GONE
            tv_to_bind.visibility = View.VISIBLE
        }


        // Limits the phone field to 11 characters and both code fields to 4, matching the
        // 4-character captcha comparison.
        et_phone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        et_picvercode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        et_smscode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        initGraphicCode()
        setListeners()
    }

    /**
     * 开始倒数
     */
    private fun startCountdown(textView: TextView) {
        // The selected state and the lock on clicks last until the final tick resets them.
        textView.isSelected = true
        textView.isClickable = false
        // interval(0, 1) fires at once with count 0, showing 60. At count 59 the label reads 1,
        // and the same tick restores the button and its text, so "1" is replaced at once.
        timerDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .take(second.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { count ->
                    textView.text = String.format(resources.getString(R.string.get_code_again),
                            second - count)
                    if ((second - count).toInt() == 1) {
                        // Once the Disposable has been disposed, the reset is skipped and the
                        // button stays locked.
                        if (timerDisposable != null && timerDisposable?.isDisposed == false) {
                            textView.isSelected = false
                            textView.isClickable = true
                            textView.text = resources.getString(R.string.getloginsmscode)
                        }
                    }

                })
        // Adding it to disposables lets onDestroy's clear() stop a running countdown.
        timerDisposable?.let { disposables.add(it) }
    }

    private fun setListeners() {
        // Leaving this screen also closes the chooser and login screens behind it.
        btn_back.setOnClickListener {
            LoginChooseActivity.getInstance()?.finish()
            LoginActivity.getActivity()?.finish()
            finish()
        }
        // Each tap creates a new captcha. Any code typed earlier no longer matches.
        iv_graphiccode.setClickListener(clickAction = {
            val bitmap = graphicCodeUtil.createCaptchaBitmap()
            iv_graphiccode.setImageBitmap(bitmap)
        })
        // Checks run in order: phone not empty, StringChecks.isSafeInput(tel), then an exact match
        // with the captcha. The first failure shows its own message.
        tv_getcode.setClickListener(clickAction = {
            val tel = et_phone.text.toString()
            val picCode = et_picvercode.text.toString().trim()
            if (tel.isNotEmpty()) {
                if (StringChecks.isSafeInput(tel)) {
                    if (picCode == graphicCodeUtil.getCode()) {
                        LoadingDialog.show(this)
                        // Locks the button during the request. The getCode observer either starts
                        // the countdown or unlocks it again.
                        tv_getcode.isClickable = false
                        loginViewModel.getSmsCode(tel, "0")
                    } else {
                        AppUtils.showToast(getString(R.string.please_input_right_graphic_code), this)

                    }
                } else {
                    Toast.makeText(this, getString(R.string.please_enter_the_correct_phone_number), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, getString(R.string.inputphone), Toast.LENGTH_SHORT).show()
            }
        })
        // Same checks as requesting a code, plus a non-empty SMS code. The captcha is checked
        // again here, so after a refresh the new image must be typed.
        tv_bind.setClickListener(clickAction = {
            val tel = et_phone.text.toString()
            val smsCode = et_smscode.text.toString()
            val picCode = et_picvercode.text.toString().trim()
            if (tel.isNotEmpty()) {
                if (StringChecks.isSafeInput(tel)) {
                    if (smsCode.isNotEmpty()) {
                        // The match is case-sensitive because it uses ==.
                        if (picCode == graphicCodeUtil.getCode()) {
                            LoadingDialog.show(this)
                            loginViewModel.changePhone(tel, smsCode)
                        } else {
                            AppUtils.showToast(getString(R.string.please_input_right_graphic_code), this)

                        }
                    } else {
                        Toast.makeText(this, getString(R.string.inputsmscode), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, getString(R.string.please_enter_the_correct_phone_number), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, getString(R.string.inputphone), Toast.LENGTH_SHORT).show()
            }
        })
        tv_to_bind.setClickListener(clickAction = {
            val tel = et_phone.text.toString()
            val smsCode = et_smscode.text.toString()
            val picCode = et_picvercode.text.toString().trim()
            if (tel.isNotEmpty()) {
                if (StringChecks.isSafeInput(tel)) {
                    if (smsCode.isNotEmpty()) {
                        if (picCode == graphicCodeUtil.getCode()) {
                            LoadingDialog.show(this)
                            loginViewModel.changePhone(tel, smsCode)
                        } else {
                            AppUtils.showToast(getString(R.string.please_input_right_graphic_code), this)

                        }
                    } else {
                        Toast.makeText(this, getString(R.string.inputsmscode), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, getString(R.string.please_enter_the_correct_phone_number), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, getString(R.string.inputphone), Toast.LENGTH_SHORT).show()
            }
        })
        tv_bind_later.setClickListener(clickAction = {
            closeLoginPages()
        })


    }

    /**
     * Shared cleanup for the static instance and the countdown.
     */
    override fun onDestroy() {
        // Clears the static reference only if it still points to this activity, so a newer
        // instance is not lost.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Besides the base title-back behaviour, this also closes the chooser and login screens.
     */
    override fun onTitleBack() {
        super.onTitleBack()
        LoginChooseActivity.getInstance()?.finish()
        LoginActivity.getActivity()?.finish()
    }
}
