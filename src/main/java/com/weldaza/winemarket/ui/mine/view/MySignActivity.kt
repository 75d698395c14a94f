/*
 * Lets the user edit a signature of at most 16 characters and save it through MineViewModel.
 * onCreate reads the "type" and "sign_text" extras, fills the text field, wires the back and
 * finish buttons, then observes the loading state and two result LiveData streams. Finish sends
 * the text to updateGameSignature when type is 1 and to updateSignature otherwise. On either
 * success the screen posts "alter_user_sign" on EventBus, sets RESULT_OK when started for a
 * result, closes and shows the server message. Only the plain signature path writes the new value
 * back into the stored user object.
 */
package com.weldaza.winemarket.ui.mine.view

import android.content.Context
import android.content.Intent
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
import com.weldaza.winemarket.bean.UserInfoBean
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.MineViewModel
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.util.JsonUtils
import org.greenrobot.eventbus.EventBus

class MySignActivity : AbstractActivity(), StartupComponent {

    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private var viewModel: MineViewModel? = null

    private var userInfo: UserInfoBean? = null

    /**
     * Loading and saving read this differently: 0 loads from the stored user and any other value
     * shows signText; 1 saves through the game call and any other value through the plain call.
     */
    private var type = 0

    private var signText: String = ""

    /**
     * Needs initArgs to have run first, since it reads type and signText.
     */
    private fun loadSignature() {
        if (type == 0) {
            userInfo = JsonUtils.getObject(
                application,
                StorageKeys.PrefKeys.getUserBeanKey(),
                UserInfoBean::class.java
            ) as UserInfoBean?

            if (userInfo == null) {
                // With no stored user the field stays empty and userInfo stays null, so the later
                // signature assignment on success is skipped by the safe call.
                return
            }

            findViewById<EditText>(R.id.et_sign).setText(userInfo?.person_signature)
        } else {
            findViewById<EditText>(R.id.et_sign).setText(signText)
        }
    }

    private fun initArgs() {
        findViewById<EditText>(R.id.et_sign).apply {
            // The filter also applies to setText, so a stored 20-character signature is shown as
            // its first 16 characters.
            filters = arrayOf(InputFilter.LengthFilter(16))
        }

        // The hasExtra guard keeps the default 0 when no type was passed.
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", 0)
        }

        if (intent.hasExtra("sign_text")) {
            // Starter.start always puts this extra, even when it is null; a null value ends up
            // here as an empty string.
            signText = intent.getStringExtra("sign_text") ?: ""
        }
    }

    private fun initListeners() {
        ViewClickUtils.setOnSingleClickListener(findViewById<ImageView>(R.id.iv_back)) { finish() }

        ViewClickUtils.setOnSingleClickListener(findViewById<TextView>(R.id.tv_finish)) {
            val signature = findViewById<EditText>(R.id.et_sign).text.toString()

            if (type == 1) {
                viewModel?.updateGameSignature(signature)
            } else {
                viewModel?.updateSignature(signature)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mysign);
        initArgs()
        loadSignature()
        initListeners()

        // The click lambdas read viewModel only when tapped, so assigning it after initListeners
        // still reaches them.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MineViewModel::class.java)

        viewModel?.loadingStatus?.observe(this, Observer {
            if (it) {
                LoadingDialog.show(this)
            } else {
                LoadingDialog.dismiss(this)
            }
        })

        viewModel?.operationResult?.observe(this, Observer {
            if (it.success) {
                EventBus.getDefault().post("alter_user_sign")
                // Copies the signature returned by the server into the cached user, or an empty
                // string when none came back.
                userInfo?.person_signature = it.data?.person_signature ?: ""
                JsonUtils.putObject(
                    this@MySignActivity,
                    StorageKeys.PrefKeys.getUserBeanKey(),
                    userInfo
                )
                // callingActivity is non-null only when this screen was opened for a result.
                if (callingActivity != null) {
                    setResult(RESULT_OK)
                }
                finish()
                Toast.makeText(this, it.successinfo, Toast.LENGTH_SHORT).show()
            } else {
                if (it.error != null) {
                    ErrorHandler.showError(this, it.error!!)
                }
            }
        })

        // The game path leaves the stored user object unchanged.
        viewModel?.operationGameResult?.observe(this, Observer {
            if (it.success) {
                EventBus.getDefault().post("alter_user_sign")

                if (callingActivity != null) {
                    setResult(RESULT_OK)
                }

                finish()

                Toast.makeText(this, it.successinfo, Toast.LENGTH_SHORT).show()
            } else {
                if (it.error != null) {
                    ErrorHandler.showError(this, it.error!!)
                }
            }
        })
    }

    companion object Starter {

        /**
         * Opens this screen with the mode and the initial text passed as extras; a null context
         * opens nothing.
         */
        fun start(
            context: Context?,
            type: Int,
            signText: String?
        ) {
            Intent(context, MySignActivity::class.java).apply {
                putExtra("type", type)
                putExtra("sign_text", signText)
                context?.startActivity(this)
            }
        }
    }
}
