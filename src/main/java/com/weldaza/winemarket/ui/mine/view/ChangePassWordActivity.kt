/*
 * Lets the user set a new password, then forces a fresh login. On a confirm tap, the input is
 * checked and sent with setNewPassWord. The change-password observer then calls logout. The logout
 * observer finishes the open settings-related screens through their static getInstance slots and
 * clears the session through logoutToLogin. A LoadingDialog is shown on submit and dismissed in
 * each observer, so it closes whether a step succeeds or fails.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.StringChecks
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import org.jetbrains.anko.startActivity

/**
 *  修改密码界面
 */
class ChangePassWordActivity : AbstractTitleActivity(), StartupComponent {

    /**
     * Used once in initViewModel, so it must be set before onCreate.
     */
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Tracks whether the password field currently shows plain text. It drives both the input type
     * and the selected state of the eye icon.
     */
    private var showPassword = false

    private lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pass_word)

        // Must run before observeViewModels, because loginViewModel is lateinit and is assigned
        // here.
        initViewModel()

        observeViewModels()
    }

    private fun observeViewModels() {
        // On success the app logs out at once rather than staying signed in. The success toast
        // appears while logout is in progress, and failures show the error and leave the user on
        // this screen.
        loginViewModel.chanegPassWordNoResponse.observe(this, Observer{ displayView ->
            LoadingDialog.dismiss(this)
            if (displayView.success) {
              loginViewModel.logout()
                Toast.makeText(this, displayView.successinfo, Toast.LENGTH_SHORT).show()
            } else {
                displayView.error?.let { ErrorHandler.showError(this, it) }
            }
        })
        // MineSettingActivity, GetVerificationCodeActivity and AccountSafeActivity are finished
        // only when their static slots are set. Screens already closed are skipped.
        loginViewModel.loginOutResponse.observe(this, Observer { displayView ->
            LoadingDialog.dismiss(this)
            if (displayView.success) {
                if (MineSettingActivity.getInstance() != null) {
                    MineSettingActivity.getInstance()?.finish()
                }
                if (GetVerificationCodeActivity.getInstance() != null) {
                    GetVerificationCodeActivity.getInstance()?.finish()
                }
                if (AccountSafeActivity.getInstance() != null) {
                    AccountSafeActivity.getInstance()?.finish()
                }
                Toast.makeText(this, displayView.successinfo, Toast.LENGTH_SHORT).show()
                logoutToLogin()
            } else {
                displayView.error?.let { ErrorHandler.showError(this, it) }
            }
        })

    }

    private fun initViewModel() {
        // Caps the field at 18 characters. Longer typed or pasted text is cut to that length.
        findViewById<EditText>(R.id.et_newpassword).filters = arrayOf(InputFilter.LengthFilter(18))
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
        setupListeners()
    }

    /**
     * Clears the local session through appContext, finishes this screen and then opens
     * LoginChooseActivity. After this, no account screen from the password-change flow stays open.
     */
    private fun logoutToLogin() {
        LoadingDialog.dismiss(this)
        appContext?.logOut(this)
        finish()
        startActivity<LoginChooseActivity>()
    }

    private fun setupListeners() {
        findViewById<EditText>(R.id.et_newpassword).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(charSequence: Editable) {}
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Non-empty text shows the clear icon. Empty text hides both the clear icon and any
            // shown error tip, so an error never stays on an empty field.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (!charSequence.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
                } else {
                    if (findViewById<TextView>(R.id.tv_errortips).isShown)
                        findViewById<TextView>(R.id.tv_errortips).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
                }
            }

        })
        // Empty input gives a toast. Input that fails StringChecks.isSafeText shows the error tip
        // and sends nothing. Valid input shows the loading dialog, hides the tip and passes the
        // same string as both arguments of setNewPassWord.
        ViewClickUtils.setClickListener(findViewById<TextView>(R.id.tv_confirm), action = {
            val inputString = findViewById<EditText>(R.id.et_newpassword).text.toString()
            if (inputString.isNotEmpty()) {
                if (StringChecks.isSafeText(inputString)) {
                    LoadingDialog.show(this)
                    findViewById<TextView>(R.id.tv_errortips).visibility = View.GONE
                    loginViewModel.setNewPassWord(inputString, inputString)
                } else {
                    findViewById<TextView>(R.id.tv_errortips).visibility = View.VISIBLE
                }
            } else {
                val string = getString(R.string.inputnewpassword)
                Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
            }
        })

        // Clearing the text fires onTextChanged with empty input, which also hides the clear icon
        // and the error tip.
        ViewClickUtils.setClickListener(findViewById<ImageView>(R.id.iv_clear), action = {
            findViewById<EditText>(R.id.et_newpassword).setText("")
        })

        // Each tap flips between the visible-password and hidden-password input types, both within
        // the text class. The icon's selected state follows showPassword, so its look matches the
        // field.
        ViewClickUtils.setClickListener(findViewById<ImageView>(R.id.iv_showpassword), action = {
            if (!showPassword) {
                showPassword = true
                findViewById<EditText>(R.id.et_newpassword).inputType =
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            } else {
                showPassword = false
                findViewById<EditText>(R.id.et_newpassword).inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            findViewById<ImageView>(R.id.iv_showpassword).isSelected = showPassword
        })
    }

}
