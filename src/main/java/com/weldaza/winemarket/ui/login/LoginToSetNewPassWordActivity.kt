/*
 * Lets a user coming from the forgot-password flow choose a new password for the phone number
 * passed in the intent extra "phone". onCreate inflates the layout, then initViews limits both
 * fields and obtains the LoginViewModel, then observeSetNewPassWord reads the phone and subscribes
 * to setNewPassWordNoResponse. The confirm click validates the inputs, shows a loading dialog and
 * calls setNewPassWordForForget. The observer dismisses that dialog and, on success, closes both
 * this screen and the forget-password screen.
 */
package com.weldaza.winemarket.ui.login

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.StringChecks
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login_to_set_new_pass_word.*

class LoginToSetNewPassWordActivity : AbstractTitleActivity(), StartupComponent {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var loginViewModel: LoginViewModel
    // Stays empty until observeSetNewPassWord reads the intent; an empty value makes the confirm
    // click toast and close the screen.
    private var phone: String = ""


    private fun observeSetNewPassWord() {

        phone = intent.getStringExtra("phone") ?: ""
        // Every result, success or failure, dismisses the loading dialog shown by the confirm
        // click.
        loginViewModel.setNewPassWordNoResponse.observe(this, Observer<DisplayView<Any>> {
            LoadingDialog.dismiss(this)
            if (it.success) {
                Toast.makeText(this, it.successinfo, Toast.LENGTH_SHORT).show()
                // getInstance may return null when that screen is already gone, in which case only
                // this one closes.
                LoginToForgetPassWordActivity.getInstance()?.finish()
                finish()
            } else {
                val error = it.error
                if (error != null) {
                    showError(error)
                }
            }
        })
    }

    private fun initViews() {
        // Both fields accept at most 18 characters.
        et_inputpassword.filters = arrayOf(InputFilter.LengthFilter(18))
        et_inputagin.filters = arrayOf(InputFilter.LengthFilter(18))

        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
        setListeners()
    }

    private fun setListeners() {
        tv_confirm.setClickListener {
            // Both values are trimmed, so leading or trailing spaces never affect emptiness or
            // equality.
            val password = et_inputpassword.text.toString().trim()
            val passwordagin = et_inputagin.text.toString().trim()
            val phone = phone

            // Without a usable phone the request has no account to target, so the screen closes
            // instead of waiting for more input.
            if (TextUtils.isEmpty(phone) || !StringChecks.isSafeInput(phone)) {
                Toast.makeText(this, getString(R.string.phone_error_to_reset), Toast.LENGTH_SHORT).show()
                finish()
                return@setClickListener
            }

            // Checks run in order and the first failure picks the message; for example, both
            // fields empty reports only the first-field prompt.
            val tip: String
            if (TextUtils.isEmpty(password)) {
                tip = getString(R.string.inputpassword)
            } else if (TextUtils.isEmpty(passwordagin)) {
                tip = getString(R.string.inputpassword_agin)
            } else if (!StringChecks.isSafeText(password)) {
                tip = getString(R.string.please_enter_the_correct_password)
            } else if (!StringChecks.isSafeText(passwordagin)) {
                tip = getString(R.string.please_enter_the_correct_repassword)
            } else if (password != passwordagin) {
                tip = getString(R.string.please_enter_the_equal_password)
            } else {
                LoadingDialog.show(this@LoginToSetNewPassWordActivity)
                // Returning skips the toast below, so only validation failures reach it.
                loginViewModel.setNewPassWordForForget(password, passwordagin, phone)
                return@setClickListener
            }
            Toast.makeText(this@LoginToSetNewPassWordActivity, tip, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_to_set_new_pass_word)

        initViews()
        observeSetNewPassWord()
    }
}
