/*
 * Sends an SMS verification code to the logged-in user's stored mobile number, shows a resend
 * countdown, and checks the entered code before opening either the change-phone or the
 * change-password screen. onCreate sets up the view model, observers and click listeners in that
 * order. Clicks call LoginViewModel, and its LiveData results come back to the observers, which
 * dismiss the loading dialog and then start the countdown, navigate, or show the error. The
 * forwardTag extra picks both the title and the destination. A static reference exposes the live
 * instance while it exists.
 */
package com.weldaza.winemarket.ui.mine.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.click.singleClick
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.util.AppUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_get_verification_code.*
import org.jetbrains.anko.startActivity

class GetVerificationCodeActivity : AbstractTitleActivity(), StartupComponent {

    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var loginViewModel: LoginViewModel
    /**
     * Countdown subscription; it is also added to the shared disposables collection so it is
     * released along with them.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * "changephone" selects the change-phone flow; any other value leads to the change-password
     * screen.
     */
    private var forwardTag: String = ""

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: GetVerificationCodeActivity? = null

        /**
         * Returns null before any instance is created and after the stored instance is destroyed.
         */
        fun getInstance() = instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_verification_code)
        // This static reference is cleared when this activity is destroyed.
        instance = this
        initData()
        observeViewModels()
        bindClickListeners()
    }

    override fun onDestroy() {
        // The identity check stops an older instance's onDestroy from clearing a newer instance
        // that has already replaced it.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }


    private fun observeViewModels() {

        // Result of getSmsCode: success shows the returned message and locks the button into the
        // countdown; failure makes the button clickable again after the click handler disabled it.
        loginViewModel.getCodeResponse.observe(this, Observer { response ->
            LoadingDialog.dismiss(this)
            if (response.success) {

                val toast = Toast.makeText(this, response.successinfo, Toast.LENGTH_SHORT)
                toast.show()
                startCountdown(tv_getcode)

            } else {
                tv_getcode.isClickable = true
                response.error?.let { showError(it) }
            }

        })

        // Result of checkSmsCode; the next screen opens only on success, chosen by forwardTag.
        loginViewModel.isSmsCodeRight.observe(this, Observer { response ->
            LoadingDialog.dismiss(this)
            if (response.success) {
                if (forwardTag == "changephone") {
                    startActivity<ChangePhoneActivity>()
                } else {
                    startActivity<ChangePassWordActivity>()
                }
            } else response.error?.let { showError(it) }
        })

    }

    private fun initData() {
        // Must run before observeViewModels, which reads this lateinit field.
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
        val phone = appContext?.userBean?.user_mobile
        if (!phone.isNullOrEmpty())
            // The phone number is masked before display and the hint is left unchanged when no
            // number is stored.
            tv_phonetips.text = "请输入" + AppUtils.maskPhone(appContext?.userBean?.user_mobile) + "收到的短信验证码"
        forwardTag = intent.getStringExtra("forwardTag")
        title = getString(if (forwardTag == "changephone") R.string.changephone else R.string.changepassword)
        // Limits the code field to four characters.
        et_smscode.filters = arrayOf(InputFilter.LengthFilter(4))
        bindClickListeners()
    }


    /**
     * 更新状态，成功状态更新
     */
    private fun startCountdown(d: TextView) {
        // While the countdown runs, the button is marked selected and not clickable so no second
        // code can be requested.
        d.isSelected = true
        d.isClickable = false
        // interval emits 0, 1, 2, … starting immediately, one per second, and take keeps
        // timeoutSeconds of them; with 60 the label counts 60 down to 1.
        countDownDisposable =
                Flowable.interval(0, 1, TimeUnit.SECONDS)
                        .onBackpressureLatest()
                        .take(AppConfig.instance.timeoutSeconds.toLong()) //需要的次数
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Long> { l ->
                            //设置按钮文案
                            d.text = String.format(
                                resources.getString(R.string.get_code_again),
                                AppConfig.instance.timeoutSeconds - l
                            )

                            // The last tick has l = timeoutSeconds - 1 (59 when the timeout is
                            // 60), so the button is restored as the final value shows.
                            if (AppConfig.instance.timeoutSeconds - l == 1L) {
                                //检查订阅者是否为空
                                //countDownDisposable不为空且未被销毁回复图标文案state
                                if (countDownDisposable != null && !countDownDisposable!!.isDisposed) {
                                    d.isSelected = false
                                    d.isClickable = true
                                    d.text = resources.getString(R.string.getloginsmscode)
                                }
                            }
                        }, ErrorConsumer)

        //订阅后将其收集
        countDownDisposable?.let { disposables.add(it) }
    }

    /**
     * Countdown errors are only printed, and the button keeps whatever state it had.
     */
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    fun bindClickListeners() {
        tv_getcode.singleClick {
            //            判断手机号是否存在
            if (AppUtils.isPhoneNumber(appContext?.userBean?.user_mobile)) {
                LoadingDialog.show(this)
                // The button stays disabled until getCodeResponse reports back.
                tv_getcode.isClickable = false
                loginViewModel.getSmsCode(appContext?.userBean?.user_mobile ?: "", "0")

            } else {
                val toast = Toast.makeText(this, getString(R.string.inputphone), Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        tv_next.singleClick {

            val smscode = et_smscode.text.toString().trim()
            // A code that is blank after trimming only shows a prompt; anything else goes to
            // checkSmsCode.
            if (smscode.isEmpty()) {
                val toast = Toast.makeText(this, getString(R.string.inputsmscode), Toast.LENGTH_SHORT)
                toast.show()

            } else {
                LoadingDialog.show(this)
                loginViewModel.checkSmsCode(appContext?.userBean?.user_mobile ?: "", smscode)
            }
        }
    }

}
