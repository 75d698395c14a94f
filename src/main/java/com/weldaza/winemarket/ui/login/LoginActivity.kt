/*
 * Runs the login screen, which switches between a phone-plus-password form and a
 * phone-plus-SMS-code form guarded by a locally generated image captcha. Click handlers check
 * input in a fixed order and pass it to LoginViewModel. initData observes the view model's two
 * LiveData results on the main thread. A successful SMS-code request starts an RxJava countdown
 * that keeps the resend button disabled until it ends. A successful login stores the session
 * through AppContext, closes related screens, and then either finishes or opens a password-setup
 * screen, depending on the returned member info.
 */
package com.weldaza.winemarket.ui.login

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.StringChecks
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.NumericCodes
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.mine.view.AccountSafeActivity
import com.weldaza.winemarket.ui.reward.RewardViewModel
import com.weldaza.winemarket.ui.web.WebActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.CaptchaGenerator

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_login.*

import org.jetbrains.anko.internals.AnkoInternals

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class LoginActivity : AbstractActivity(), StartupComponent {

    companion object {
        /**
         * Holds the instance that most recently ran initViews, so other screens can reach it
         * through getActivity; it is null until one has run.
         */
        private var sActivity: LoginActivity? = null

        fun getActivity(): LoginActivity? {
            return sActivity
        }
    }

    /**
     * Builds both view models in initViews, so it must be injected before onCreate reaches that
     * call.
     */
    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null
    private lateinit var loginViewModel: LoginViewModel
    private var presenter: RewardViewModel? = null
    /**
     * True selects the phone-plus-password form (showCodeLogin) and false selects the SMS form;
     * the login and get-code handlers read it to pick the phone field and the branch.
     */
    private var isCodeLogin = true
    private var bpasswordVisbile = false
    /**
     * Mirrors the agreement checkbox. It starts true to match the selected state set in initViews,
     * and login is refused while it is false.
     */
    private var screenMode = true
    /**
     * These lateinit strings are assigned inside click handlers just before they are read; reading
     * one any earlier would throw.
     */
    private lateinit var mPhoneNumber: String
    private lateinit var mPassWord: String
    private lateinit var mSmSCode: String
    private lateinit var graphicCodeUtil: CaptchaGenerator
    /**
     * Handle to the resend countdown; the timer callback checks it before re-enabling the button.
     */
    private var checkCodeTimerSub: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // initViews must come first because it assigns the lateinit loginViewModel that initData
        // observes.
        initViews()
        initData()
    }

    private fun initData() {
        loginViewModel.getCodeResponse.observe(this, Observer<DisplayView<Any>> { response ->
            LoadingDialog.dismiss(this)
            if (response.success) {
                // The countdown starts only after the server confirms, so a failed request leaves
                // the button clickable for a retry.
                startCountdownTimer(tv_getcode)
                val toast = Toast.makeText(this, response.successinfo, Toast.LENGTH_SHORT)
                toast.show()
            } else {
                val error = response.error
                if (error != null) {
                    ErrorHandler.showError(
                        this, error
                    )
                }
            }
        })
        loginViewModel.loginBean.observe(this, Observer<DisplayView<LoginBean>> { response ->
            LoadingDialog.dismiss(this)
            if (response.success) {
                val toast = Toast.makeText(this, response.successinfo, Toast.LENGTH_SHORT)
                toast.show()
                // presenter is nullable, so this prize-log refresh is skipped if it was never
                // created.
                presenter?.loadPrizeLogsSignal()
                val loginBean = response.data
                if (loginBean != null) {
                    AppContext.login(this, loginBean)
                    //关闭安全中心
                    AccountSafeActivity.getInstance()?.finish()
                    // The value is compared with the string "1"; any other value, including empty,
                    // opens password setup and leaves this activity open.
                    if (loginBean.member_info.is_password == "1") {
                        LoginChooseActivity.getInstance()?.finish()
                        finish()
                    } else {
                        // The LoginBean travels to the password-setup screen as the extra
                        // "loginBean".
                        AnkoInternals.internalStartActivity(
                            this,
                            LoginToSetPassWordActivity::class.java,
                            arrayOf(Pair("loginBean", loginBean))
                        )
                    }
                }

            } else {
                val error = response.error
                if (error != null) {
                    ErrorHandler.showError(
                        this, error
                    )
                }
            }
        })
    }

    private fun initViews() {
        sActivity = this
        // Caps the captcha input at 4 characters.
        et_picvercode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(
            LoginViewModel::class.java
        )
        presenter = ViewModelProviders.of(this, viewModelFactory).get(
            RewardViewModel::class.java
        )
        // The phone fields are capped at 11 characters, the password at 18 and the SMS code at 4.
        et_sms_phone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        et_password_phone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        et_password.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
        et_smscode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        // Replacing the key listener limits password input to the characters listed in the
        // password_digits string.
        et_password.keyListener = DigitsKeyListener.getInstance(getString(R.string.password_digits))
        iv_logincheck.isSelected = true
        // The captcha is generated once here. graphicCodeUtil.code is what user input is compared
        // against, and that code stays valid until the image is tapped.
        graphicCodeUtil = CaptchaGenerator.getInstance()
        val graphicCodeBitmap = graphicCodeUtil.createCaptchaBitmap()
        iv_graphiccode.setImageBitmap(graphicCodeBitmap)
        setListeners()
    }

    /**
     * Shows the password field, eye toggle and forgot-password link, and hides the SMS code,
     * get-code button and captcha.
     */
    private fun showCodeLogin() {
        isCodeLogin = true
        tv_toverfiycode.text = resources.getText(R.string.codelogin)
        et_password.visibility = View.VISIBLE
        et_smscode.visibility = View.GONE
        iv_passwordstatus.visibility = View.VISIBLE
        tv_getcode.visibility = View.GONE
        fl_graphiccode.visibility = View.GONE
        tv_toverfiycode.visibility = View.VISIBLE
        tv_forgetpassword.visibility = View.VISIBLE
        et_sms_phone.visibility = View.GONE
        et_password_phone.visibility = View.VISIBLE
    }

    /**
     * Shows the SMS code field, get-code button and captcha frame, and hides the password
     * controls.
     */
    private fun showPasswordLogin() {
        isCodeLogin = false
        tv_toverfiycode.text = resources.getText(R.string.passwordlogin)
        et_smscode.visibility = View.VISIBLE
        et_password.visibility = View.GONE
        iv_passwordstatus.visibility = View.GONE
        tv_getcode.visibility = View.VISIBLE
        fl_graphiccode.visibility = View.VISIBLE
        tv_toverfiycode.visibility = View.VISIBLE
        tv_forgetpassword.visibility = View.GONE
        et_sms_phone.visibility = View.VISIBLE
        et_password_phone.visibility = View.GONE
    }

    private fun setListeners() {
        tv_login.setOnClickListener {
            // Takes the phone number from whichever phone field the current form shows.
            mPhoneNumber = if (isCodeLogin) et_password_phone.text.toString().trim() else et_sms_phone.text.toString().trim()
            // The checks run in order: agreement, non-empty phone, isSafeInput, then the
            // form-specific fields. Only the first failing check shows a toast, and no request is
            // sent.
            if (screenMode) {
                if (!TextUtils.isEmpty(mPhoneNumber)) {
                    if (StringChecks.isSafeInput(mPhoneNumber)) {
                        if (isCodeLogin) {
                            mPassWord = et_password.text.toString().trim()
                            if (!TextUtils.isEmpty(mPassWord)) {
                                if (StringChecks.isSafeText(mPassWord)) {
                                    LoadingDialog.show(this)
                                    // In this branch the SMS-code argument is empty; the SMS
                                    // branch passes an empty password instead.
                                    loginViewModel.login(
                                        mPhoneNumber, mPassWord, ""
                                    )
                                } else {
                                    Toast.makeText(
                                        this,
                                        getString(R.string.please_enter_the_correct_password),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                Toast.makeText(this, getString(R.string.inputpassword), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            mSmSCode = et_smscode.text.toString().trim()
                            val picvercode = et_picvercode.text.toString()
                            // Only the user's text is trimmed, and the match is exact and
                            // case-sensitive. With code "ab3K", " ab3K " passes but "AB3K" fails.
                            // A failed attempt does not regenerate the image.
                            if (picvercode.trim() == graphicCodeUtil.code) {
                                // Only emptiness is checked here; the length filter already caps
                                // the code at 4.
                                if (mSmSCode.length > 0) {
                                    LoadingDialog.show(this)
                                    loginViewModel.login(
                                        mPhoneNumber, "", mSmSCode
                                    )
                                } else {
                                    Toast.makeText(
                                        this,
                                        getString(R.string.please_input_right_sms_code),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                Toast.makeText(
                                    this,
                                    getString(R.string.please_input_right_graphic_code),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        val toast = Toast.makeText(
                            this@LoginActivity,
                            getString(R.string.please_enter_the_correct_phone_number),
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                } else {
                    val toast = Toast.makeText(this@LoginActivity, getString(R.string.inputphone), Toast.LENGTH_SHORT)
                    toast.show()
                }
            } else {
                val toast = Toast.makeText(this@LoginActivity, getString(R.string.should_argee), Toast.LENGTH_SHORT)
                toast.show()
            }
        }

        iv_logincheck.setOnClickListener {
            // Keeps the flag and the checkbox's selected state in step.
            screenMode = !screenMode
            iv_logincheck.isSelected = screenMode
        }
        tv_useragreement.setOnClickListener {
            // Opens WebActivity with the user agreement id under the key "id".
            AnkoInternals.internalStartActivity(
                this,
                WebActivity::class.java,
                kotlin.Array(1) { Pair("id", NumericCodes.instance.userAgreementId) })
        }
        tv_toverfiycode.setOnClickListener {
            // Flips between the two forms; each show method also updates isCodeLogin.
            if (isCodeLogin)
                showPasswordLogin()
            else
                showCodeLogin()
        }
        iv_passwordstatus.setOnClickListener {
            // 145: visible password text, 129: hidden password text
            if (!bpasswordVisbile) {
                bpasswordVisbile = true
                et_password.inputType = 145
            } else {
                bpasswordVisbile = false
                et_password.inputType = 129
            }
            // Puts the cursor back at the end of the text after the input type changes.
            et_password.setSelection(et_password.text.toString().length)
            iv_passwordstatus.isSelected = bpasswordVisbile
        }
        tv_getcode.setOnClickListener {
            // Uses the same phone-field choice and checks as login, but skips the agreement check.
            // It also requires the captcha to match before an SMS is requested.
            mPhoneNumber = if (isCodeLogin) et_password_phone.text.toString().trim() else et_sms_phone.text.toString().trim()
            if (!TextUtils.isEmpty(mPhoneNumber)) {
                if (StringChecks.isSafeInput(mPhoneNumber)) {
                    val picvercode = et_picvercode.text.toString().trim()
                    if (picvercode == graphicCodeUtil.code) {
                        LoadingDialog.show(this)
                        loginViewModel.getSmsCode(mPhoneNumber, "0")
                    } else {
                        AppUtils.showToast(getString(R.string.please_input_right_graphic_code), this)
                    }
                } else {
                    val toast = Toast.makeText(
                        this@LoginActivity,
                        getString(R.string.please_enter_the_correct_phone_number),
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                }

            } else {
                val toast = Toast.makeText(this@LoginActivity, getString(R.string.inputphone), Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        iv_graphiccode.setOnClickListener {
            // Drawing a new captcha replaces the expected code, so any earlier captcha text no
            // longer matches.
            val graphicCodeBitmap = graphicCodeUtil.createCaptchaBitmap()
            iv_graphiccode.setImageBitmap(graphicCodeBitmap)
        }
        tv_forgetpassword.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this,
                LoginToForgetPassWordActivity::class.java,
                arrayOf())
        }
    }

    /**
     * Disables the button and shows a per-second countdown built from
     * AppConfig.instance.timeoutSeconds. The button is re-enabled on the final tick.
     */
    private fun startCountdownTimer(tvGetcode: TextView) {
        tvGetcode.isSelected = true
        tvGetcode.isClickable = false
        // interval(0, 1, SECONDS) emits 0, 1, 2, ... starting at once, and take(n) keeps the first
        // n values. With n = 60 the label counts from 60 down to 1.
        checkCodeTimerSub = Flowable
            .interval(0, 1, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .take(
                AppConfig.instance.timeoutSeconds
            )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong ->
                tvGetcode.text =
                    String.format(
                        resources.getString(R.string.get_code_again),
                        AppConfig.instance.timeoutSeconds - aLong
                    )
                // The final tick has aLong = n - 1, for example 59 when n = 60. The label then
                // goes straight back to the get-code text, so "1" is overwritten at once. With n =
                // 1 this happens on the first tick.
                if (AppConfig.instance.timeoutSeconds - aLong == 1L) {
                    // The button is restored only while the subscription handle exists and is
                    // still active.
                    if (checkCodeTimerSub == null) {
                        return@subscribe
                    } else if (checkCodeTimerSub != null && checkCodeTimerSub!!.isDisposed) {
                        return@subscribe
                    }
                    tvGetcode.isSelected = false
                    tvGetcode.isClickable = true
                    tvGetcode.text = resources.getString(R.string.getloginsmscode)
                }
            }
        // Registering the subscription lets onDestroy dispose the countdown along with the
        // activity's other subscriptions.
        checkCodeTimerSub?.let { disposables.add(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the countdown, so it stops updating the TextView once the activity is
        // destroyed.
        disposables.clear()
    }
}
