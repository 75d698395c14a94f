/*
 * Lets a logged-in member bind an invite code to become a VIP, either by typing a six-digit code
 * or by binding to the fixed platform code. onCreate builds the binding and view model in initView
 * before observeBindResult subscribes, because the subscription goes through the view model. Each
 * bind click checks the input and the member id, shows a loading dialog and calls getInviteCode.
 * The response arrives through noDataResponese, which closes the dialog and updates the binding's
 * isVip flag. On success it also notifies other screens over LiveDataBus.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.databinding.VipCardBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.MineViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.util.LiveDataBus
import javax.inject.Inject

class VipActivity : AbstractActivity(), StartupComponent {

    /**
     * Injected factory that initView hands to ViewModelProviders to build MineViewModel.
     */
    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: MineViewModel? = null
    private var binding: VipCardBinding? = null

    /**
     * Raw value of the intent extra "isVip". Any nonzero value counts as VIP, and a missing extra
     * defaults to 0, which means not VIP.
     */
    private var isVip = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(R.layout.activity_vip)
        initView()
        // Must run after initView, which creates viewModel. Called earlier, the safe call would
        // skip registering, and bind results would never reach the screen.
        observeBindResult()

    }

    private fun observeBindResult() {
        viewModel?.noDataResponese?.observe(this, object: Observer<DisplayView<Any>> {
            override fun onChanged(t: DisplayView<Any>?) {
                // The dialog opened by either bind click is closed on every response, whether it
                // succeeded or failed.
                LoadingDialog.dismiss(this@VipActivity)

                if (t!!.success) {
                    // On success, a success value is posted to the mine, home page, goods detail
                    // and shopping cart channels, so their observers can react to the new VIP
                    // state.
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.mineAction).postValue(
                        ResultStatus.getSuccessValue()
                    )
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.homePageAction).postValue(
                        ResultStatus.getSuccessValue()
                    )
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.goodDetailAction).postValue(
                        ResultStatus.getSuccessValue()
                    )
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.shopCarAction).postValue(
                        ResultStatus.getSuccessValue()
                    )
                    binding?.isVip = true
                    Toast.makeText(
                        this@VipActivity,
                        this@VipActivity.resources.getString(R.string.bind_vip_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Returning here means the failure handling below runs only when success is
                    // false.
                    return
                }

                // A failed bind clears the VIP flag in the layout even if the intent said the
                // member was already VIP. The error is shown only when one is attached.
                binding?.isVip = false
                val error = t.error
                if (error != null) {
                    this@VipActivity.showError(error)
                }

            }

        })
    }

    private fun initView() {
        isVip = intent.getIntExtra("isVip", 0)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MineViewModel::class.java)
        // Caps typing at six characters. The click handler still rejects codes that are shorter.
        findViewById<EditText>(R.id.et_inviteno).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))

        binding?.isVip = isVip != 0

        setListeners()
    }

    fun setListeners() {
        findViewById<ImageView>(R.id.iv_back).setClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_bind).setClickListener {
            val inviteno = findViewById<EditText>(R.id.et_inviteno).text.toString().trim()
            // Trimmed input is checked for empty first and then for exact length. For example,
            // "12345" passes the empty check but fails the length check, which shows its own
            // message.
            if (inviteno == "") {
                Toast.makeText(
                    this@VipActivity,
                    this@VipActivity.resources.getString(R.string.input_invitecode),
                    Toast.LENGTH_SHORT
                ).show()
                return@setClickListener
            }

            if (inviteno.length != 6) {
                Toast.makeText(
                    this@VipActivity,
                    this@VipActivity.resources.getString(R.string.invitecode_lenth_error),
                    Toast.LENGTH_SHORT
                ).show()
                return@setClickListener
            }

            // Binding needs the logged-in member id. A missing login or an empty id stops here
            // with an error toast, before any dialog is shown.
            val memberId = appContext?.loginBean?.member_id
            if (memberId.isNullOrEmpty()) {
                Toast.makeText(
                    this@VipActivity,
                    this@VipActivity.resources.getString(R.string.userinfo_error),
                    Toast.LENGTH_SHORT
                ).show()
                return@setClickListener
            }

            LoadingDialog.show(this@VipActivity)

            // Both the code and the member id are sent as Ints, and the result comes back through
            // noDataResponese.
            viewModel?.getInviteCode(inviteno.toInt(), (appContext?.loginBean?.member_id ?: "0").toInt())

        }

        findViewById<TextView>(R.id.tv_bind_platform).setClickListener {

            val memberId = appContext?.loginBean?.member_id
            if (memberId.isNullOrEmpty()) {
                Toast.makeText(
                    this@VipActivity,
                    this@VipActivity.resources.getString(R.string.userinfo_error),
                    Toast.LENGTH_SHORT
                ).show()
                return@setClickListener
            }

            LoadingDialog.show(this@VipActivity)

            // Follows the same flow as tv_bind but needs no user input, sending the fixed code
            // 100001.
            viewModel?.getInviteCode(100001, (appContext?.loginBean?.member_id ?: "0").toInt())

        }
    }

    companion object
}
