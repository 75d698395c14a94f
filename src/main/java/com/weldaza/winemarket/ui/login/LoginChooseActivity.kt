/*
 * Offers the login choices: phone login through LoginActivity, WeChat authorization through the
 * WeChat SDK, and a link to the user agreement shown in WebActivity. A checkbox flag gates both
 * login paths, and while it is off either login button only shows a toast. Phone login is started
 * for a result with request code 10001, and a RESULT_OK reply closes this screen. The companion
 * keeps a static reference to the live instance, set in initView and cleared in onDestroy.
 */
package com.weldaza.winemarket.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.NumericCodes
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.web.WebActivity
import com.weldaza.winemarket.util.AppUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login_choose.*
import org.jetbrains.anko.startActivity

class LoginChooseActivity : AbstractActivity(), StartupComponent {

    /* Variables ------------------------------------------------------------------------------ */

    private var wxApi: IWXAPI? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Starts true to match the checkbox, which initView marks selected; every tap flips both
     * together.
     */
    private var agreed = true

    /* Activity lifecycle --------------------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_choose)
        initView()
    }

    override fun onDestroy() {
        // Cleared only when it still points here, so destroying an older instance cannot wipe a
        // newer one's reference.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    /* Functions ------------------------------------------------------------------------------ */

    private fun initView() {
        // Held in a static field until this activity is destroyed.
        instance = this
        ViewModelProviders.of(this, viewModelFactory)[LoginViewModel::class.java]
        // Must run before any tap on the WeChat button; a null wxApi makes that button report
        // WeChat as unavailable.
        this.wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId, false)
        iv_logincheck.isSelected = true
        setClickListeners()
    }

    fun setClickListeners() {

        iv_logincheck.setClickListener {
            agreed = !agreed
            iv_logincheck.isSelected = agreed
        }

        tv_phonelogin.setClickListener {
            if (agreed) {
                // Request code 10001 ties this launch to the check in onActivityResult.
                startActivityForResult(Intent(this, LoginActivity::class.java), 10001)
            } else {
                AppUtils.showToast(getString(R.string.should_argee), this)
            }
        }

        tv_wxlogin.setClickListener {
            // Yields the toast message, or null when the auth request was sent; for example,
            // agreed with WeChat installed gives null and no toast, while agreed without it gives
            // the no_wx text.
            val text = if (agreed) {
                var isSuccess = false
                wxApi?.let {
                    if (it.isWXAppInstalled) {
                        isSuccess = true
                        val request = SendAuth.Req()
                        request.scope = "snsapi_userinfo"
                        request.state = "none"
                        wxApi?.sendReq(request)
                    }
                }
                if (isSuccess) null else getString(R.string.no_wx)
            } else {
                getString(R.string.should_argee)
            }
            text?.let {
                val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
                toast.show()
            }
        }

        tv_useragreement.setClickListener {
            startActivity<WebActivity>("id" to NumericCodes.userAgreementId)
        }
    }

    /* Activity overrides --------------------------------------------------------------------- */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the user backing out of LoginActivity, leaves this screen
        // open.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /* Companion object ----------------------------------------------------------------------- */

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, LoginChooseActivity::class.java)
            // The caller, not this activity, receives the result under code 10001.
            activity.startActivityForResult(intent, 10001)
        }

        fun startFromContext(context: Context) {
            // Plain launch, so the caller gets no result back.
            context.startActivity(Intent(context, LoginChooseActivity::class.java))
        }

        private var instance: LoginChooseActivity? = null
        fun getInstance(): LoginChooseActivity? {
            // Returns the current reference, or null when no instance is alive.
            return instance?.let { instance }
        }
    }
}
