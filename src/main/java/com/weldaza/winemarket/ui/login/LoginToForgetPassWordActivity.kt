/*
 * Runs the first step of password recovery, where the user enters a phone number, an image captcha
 * made on the device and an SMS code. onCreate sets the layout, builds the view model, shows a
 * captcha and wires the click handlers, then subscribes to two view-model results. Both buttons
 * check the input locally and compare the typed captcha with the generator's current code before
 * showing a loading dialog and calling the view model. The observers close the dialog and then
 * either start the resend countdown or open the new-password screen with the stored phone number.
 */
package com.weldaza.winemarket.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.StringChecks
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.util.CaptchaGenerator
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_login_to_forget_pass_word.*
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LoginToForgetPassWordActivity : AbstractTitleActivity(), StartupComponent {

    /**
     * Must be injected before onCreate reaches initViewModel, because it is handed to
     * ViewModelProviders there and stays null until then.
     */
    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var loginViewModel: LoginViewModel

    /**
     * Holds the current countdown subscription, so the last-tick check can tell whether it is
     * still live.
     */
    private var timerDisposable: Disposable? = null
    private lateinit var graphicCodeUtil: CaptchaGenerator

    /**
     * Both click handlers overwrite this, and the isSmsCodeRight observer reads it, so the phone
     * passed on is the one from the most recent click.
     */
    private var phone = ""

    companion object {
        private var instance: LoginToForgetPassWordActivity? = null

        fun getInstance(): LoginToForgetPassWordActivity? {
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViewModel, because loadGraphicCode and the click
        // wiring reach the synthetic views.
        setContentView(R.layout.activity_login_to_forget_pass_word)
        initViewModel()
        observeViewModel()
    }

    override fun onDestroy() {
        // The field is cleared only if it still points at this activity, so a newer instance that
        // has already registered itself keeps its reference.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    private fun initViewModel() {
        // The static instance lets other screens reach this activity; it is set again on every
        // creation and cleared when this activity is destroyed.
        instance = this@LoginToForgetPassWordActivity
        loginViewModel = ViewModelProviders.of(this@LoginToForgetPassWordActivity, viewModelFactory).get(LoginViewModel::class.java)

        loadGraphicCode()
        initClickListeners()
    }

    private fun loadGraphicCode() {
        // The generator's code property matches the most recent bitmap it produced, and both click
        // handlers compare against that property.
        graphicCodeUtil = CaptchaGenerator.getInstance()
        val bitmap = graphicCodeUtil.createCaptchaBitmap()
        iv_graphiccode.setImageBitmap(bitmap)
    }

    private fun observeViewModel() {
        loginViewModel.getCodeResponse.observe(this@LoginToForgetPassWordActivity, Observer { displayView ->
            LoadingDialog.dismiss(this@LoginToForgetPassWordActivity)
            if (displayView.success) {
                // The countdown starts only after a successful request, so after a failure
                // tv_getcode stays clickable for a retry.
                startCountdownTimer(tv_getcode)
                val toast = Toast.makeText(this@LoginToForgetPassWordActivity, displayView.successinfo, Toast.LENGTH_SHORT)
                toast.show()
            } else {
                displayView.error?.let { ErrorHandler.showError(this@LoginToForgetPassWordActivity, it) }
            }
        })
        loginViewModel.isSmsCodeRight.observe(this@LoginToForgetPassWordActivity, Observer { displayView ->
            LoadingDialog.dismiss(this@LoginToForgetPassWordActivity)
            if (displayView.success) {
                // The phone goes to the next screen as the "phone" extra.
                startActivity<LoginToSetNewPassWordActivity>("phone" to phone)
            } else {
                displayView.error?.let { ErrorHandler.showError(this@LoginToForgetPassWordActivity, it) }
            }
        })
    }

    private fun startCountdownTimer(tvGetCode: TextView) {
        // While the countdown runs, the button is marked selected and made unclickable so it
        // cannot ask for another code.
        tvGetCode.isSelected = true
        tvGetCode.isClickable = false
        // With zero initial delay, tick 0 arrives at once, and take caps the ticks at
        // timeoutSeconds. If timeoutSeconds were 60, ticks 0 to 59 would show 60 down to 1, and at
        // tick 59 the label would be reset. onBackpressureLatest drops stale ticks when the main
        // thread falls behind.
        timerDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .take(AppConfig.timeoutSeconds)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong ->
                    val text = String.format(resources.getString(R.string.get_code_again), AppConfig.timeoutSeconds.minus(aLong))
                    tvGetCode.text = text
                    // Last tick: make the button usable again
                    if (AppConfig.timeoutSeconds.minus(aLong) == 1L && timerDisposable != null && !timerDisposable!!.isDisposed) {
                        tvGetCode.isSelected = false
                        tvGetCode.isClickable = true
                        tvGetCode.text = resources.getString(R.string.getloginsmscode)
                    }
                }
        // Adding the subscription to the inherited disposables ties its disposal to that
        // collection.
        timerDisposable?.let { disposables.add(it) }
    }

    fun initClickListeners() {
        // Checks run in a fixed order: empty phone, isSafeInput, empty captcha, captcha mismatch.
        // Only the first check that fails shows its message, and the SMS request is sent only when
        // all of them pass.
        ViewClickUtils.setClickListener(tv_getcode) {
            phone = et_phone.text.toString().trim()
            val picvercode = et_picvercode.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this@LoginToForgetPassWordActivity, getString(R.string.inputphone), Toast.LENGTH_SHORT).show()
            } else {
                if (StringChecks.isSafeInput(phone)) {
                    if (TextUtils.isEmpty(picvercode)) {
                        Toast.makeText(this@LoginToForgetPassWordActivity, getString(R.string.inputpicvercode), Toast.LENGTH_SHORT).show()
                    } else {
                        // This is an exact, case-sensitive string comparison with the code behind
                        // the image currently shown.
                        if (picvercode != graphicCodeUtil.code) {
                            Toast.makeText(this@LoginToForgetPassWordActivity, getString(R.string.please_input_right_graphic_code), Toast.LENGTH_SHORT).show()
                        } else {
                            LoadingDialog.show(this@LoginToForgetPassWordActivity)
                            loginViewModel.getSmsCode(phone, "1")
                        }
                    }
                } else {
                    Toast.makeText(this@LoginToForgetPassWordActivity, getString(R.string.please_enter_the_correct_phone_number), Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Tapping the image makes a new captcha, so any code already typed for the old image no
        // longer matches.
        ViewClickUtils.setClickListener(iv_graphiccode) {
            val bitmap = graphicCodeUtil.createCaptchaBitmap()
            iv_graphiccode.setImageBitmap(bitmap)
        }

        // This handler repeats the phone and captcha checks and also requires a non-empty SMS
        // code. The code itself is only checked by checkSmsCode, whose result arrives through the
        // isSmsCodeRight observer.
        ViewClickUtils.setClickListener(tv_next) {
            phone = et_phone.text.toString().trim()
            val smscode = et_smscode.text.toString().trim()
            val picvercode = et_picvercode.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this@LoginToForgetPassWordActivity, getString(R.string.inputphone), Toast.LENGTH_SHORT).show()
            } else {
                if (StringChecks.isSafeInput(phone)) {
                    if (TextUtils.isEmpty(smscode)) {
                        Toast.makeText(this@LoginToForgetPassWordActivity, getString(R.string.inputsmscode), Toast.LENGTH_SHORT).show()
                    } else {
                        if (TextUtils.isEmpty(picvercode)) {
                            Toast.makeText(this@LoginToForgetPassWordActivity, getString(R.string.inputpicvercode), Toast.LENGTH_SHORT).show()
                        } else {
                            // The captcha must still match here, so if the image was refreshed
                            // after requesting the SMS, the new code has to be typed first.
                            if (picvercode != graphicCodeUtil.code) {
                                Toast.makeText(this@LoginToForgetPassWordActivity, getString(R.string.please_input_right_graphic_code), Toast.LENGTH_SHORT).show()
                            } else {
                                LoadingDialog.show(this@LoginToForgetPassWordActivity)
                                loginViewModel.checkSmsCode(phone, smscode)
                            }
                        }
                    }
                } else {
                    Toast.makeText(this@LoginToForgetPassWordActivity, getString(R.string.please_enter_the_correct_phone_number), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
