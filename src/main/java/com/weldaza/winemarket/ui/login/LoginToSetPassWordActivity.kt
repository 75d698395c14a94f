/*
 * Sets a password, with an optional invite code, for the account held in the "loginBean"
 * parcelable extra. initViews limits field lengths, gets the LoginViewModel and hides the invite
 * field when the bean's is_invitecode is "1". The confirm click validates both passwords, then
 * either calls setNewPassWord directly or, when a code was typed and the account lacks "1", asks
 * for confirmation in a CommonDialog before calling setPassWordAndInviteNo. Both observed results
 * handle success alike: toast, set is_invitecode to "1" in the stored login bean, close the
 * earlier login screens and finish.
 */
package com.weldaza.winemarket.ui.login

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.click.StringChecks
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.util.toggleDialog
import com.weldaza.winemarket.widget.CommonDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login_to_set_pass_word.*

class LoginToSetPassWordActivity : AbstractTitleActivity(), StartupComponent {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // Assigned in initViews, so observeResponses must run after it; otherwise its safe calls
    // register no observers.
    private var loginViewModel: LoginViewModel? = null
    // Read once from the intent; its is_invitecode decides both the invite field's visibility and
    // whether the invite step applies.
    private var loginBean: LoginBean? = null


    private fun observeResponses() {
        loginViewModel?.setPassWordNoResponse?.observe(this, Observer<DisplayView<Any>> {
            LoadingDialog.dismiss(this)
            if (it.success) {
                Toast.makeText(this, it.successinfo, Toast.LENGTH_SHORT).show()

                try {
                    // Read-modify-write of the stored bean; if the read yields null, the safe
                    // calls skip the update and null is passed to write.
                    var logininfo = JsonUtils.read(this, StorageKeys.loginBeanKey, LoginBean::class.java)
                    logininfo?.member_info?.is_invitecode = "1"
                    JsonUtils.write(this, StorageKeys.loginBeanKey, logininfo)
                    // Here the other screens close only after the storage update, so an exception
                    // from JsonUtils skips them; finish still runs because the catch swallows it.
                    LoginToBindPhoneActivity.getInstance()?.finish()
                    LoginActivity.getActivity()?.finish()
                    LoginChooseActivity.getInstance()?.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                finish()
            } else {
                val error = it.error
                if (error != null) {
                    showError(error)
                }
            }
        })

        // Same success handling as above, except that the other screens close before the storage
        // update and finish sits in finally.
        loginViewModel?.chanegPassWordNoResponse?.observe(this, Observer<DisplayView<Any>> {
            LoadingDialog.dismiss(this)
            if (it.success) {
                try {
                    Toast.makeText(this, it.successinfo, Toast.LENGTH_SHORT).show()
                    LoginToBindPhoneActivity.getInstance()?.finish()
                    LoginActivity.getActivity()?.finish()
                    LoginChooseActivity.getInstance()?.finish()

                    var logininfo = JsonUtils.read(this, StorageKeys.loginBeanKey, LoginBean::class.java)
                    logininfo?.member_info?.is_invitecode = "1"
                    JsonUtils.write(this, StorageKeys.loginBeanKey, logininfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    finish()
                }
            } else {
                val error = it.error
                if (error != null) {
                    showError(error)
                }
            }
        })

    }

    private fun initViews() {
        et_inputinviteno.filters = arrayOf(InputFilter.LengthFilter(6))
        et_inputpassword.filters = arrayOf(InputFilter.LengthFilter(18))
        et_inputagin.filters = arrayOf(InputFilter.LengthFilter(18))
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)

        // The !! throws if the intent has no extras; a missing "loginBean" key leaves loginBean
        // null, so the field keeps its layout visibility and the click treats the account as
        // lacking "1".
        loginBean = intent.extras!!.getParcelable("loginBean")

        loginBean?.let {
            var isinvite: String? = it?.member_info?.is_invitecode
            if ("1" == isinvite) {
                et_inputinviteno.visibility = View.GONE
            } else {
                et_inputinviteno.visibility = View.VISIBLE
            }
        }

        setListeners()
    }

    private fun setListeners() {
        // Back also closes LoginActivity and LoginChooseActivity when they exist, not only this
        // screen.
        btn_back.setOnClickListener {
            LoginActivity.getActivity()?.finish()
            LoginChooseActivity.getInstance()?.finish()
            finish()
        }

        tv_confirm.setOnClickListener {
            // Values are used as typed, without trimming, so spaces count toward equality and the
            // length limit.
            val password = et_inputpassword.text.toString()
            val passwordagin = et_inputagin.text.toString()
            val inviteno = et_inputinviteno.text.toString()

            val tip: String
            // Either field empty gives the same prompt; only the first password goes through
            // isSafeText, and the equality check then governs the second.
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordagin)) {
                tip = getString(R.string.inputpassword)
            } else if (!StringChecks.isSafeText(password)) {
                tip = getString(R.string.please_enter_the_correct_password)
            } else if (password != passwordagin) {
                tip = getString(R.string.please_enter_the_equal_password)
            } else {
                // With is_invitecode "1" or an empty code the flow falls through to
                // setNewPassWord; only a typed code takes the dialog branch.
                var isinvite: String? = loginBean?.member_info?.is_invitecode
                if( "1" != isinvite ){
                    if (TextUtils.isEmpty(inviteno)) {
                        LoadingDialog.show(this)
                    } else {
                        val builder = CommonDialog.DialogBuilder(this)
                        // The title appends the typed code, so a code of 123456 is shown right
                        // after the invitecode_title text.
                        builder.setTitle(getString(R.string.invitecode_title) + inviteno)
                        builder.setMessage(getString(R.string.invitecode_tips))
                        builder.setDialogListener(object : CommonDialog.DialogBuilder.DialogListener {
                            override fun onCancel(dialog: Dialog?) {
                                // Cancel only closes the dialog; no request is sent and the screen
                                // stays open for another attempt.
                                if (null != dialog && dialog!!.isShowing) {
                                    dialog!!.dismiss()
                                }
                            }

                            override fun onConfirm(dialog: Dialog?) {
                                LoadingDialog.show(this@LoginToSetPassWordActivity)
                                loginViewModel?.setPassWordAndInviteNo(password, passwordagin, inviteno)
                                if (null != dialog && dialog!!.isShowing) {
                                    dialog!!.dismiss()
                                }
                            }
                        })
                        val commonDialog = builder.build()
                        toggleDialog(commonDialog)
                        // Returning keeps setNewPassWord from also running while the dialog waits
                        // for a choice.
                        return@setOnClickListener
                    }
                }

                loginViewModel?.setNewPassWord(password, passwordagin)
                return@setOnClickListener
            }
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_to_set_pass_word)

        initViews()
        observeResponses()
    }
}
