/*
 * Receives WeChat SDK callbacks for login and share and turns them into app actions. onCreate
 * builds the view models and loading dialog, then passes the launching intent to the SDK, which
 * calls onResp. A login response sends its auth code to loginViewModel.wxLogin. The loginBean
 * observer then signs the user in and closes or opens screens based on member_info.user_mobile. A
 * share response starts the prize requests, and the prizeGame observer finishes the activity once
 * a result arrives.
 */
package com.weldaza.winemarket.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.LoginViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.game.download.GameActions
import com.weldaza.winemarket.ui.game.fragment.GameHomeFragment
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.login.LoginToBindPhoneActivity
import com.weldaza.winemarket.ui.mine.view.AccountSafeActivity
import com.weldaza.winemarket.ui.reward.RewardViewModel
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.widget.LoadingDialog
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalmefen.lua.WeiChatUtils
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : AbstractActivity(), IWXAPIEventHandler, StartupComponent {

    /**
     * Created in onCreate, so it is null until then.
     */
    private var api: IWXAPI? = null

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var loginViewModel: LoginViewModel
    private lateinit var shareViewModel: RewardViewModel
    private var loadingDialog: LoadingDialog? = null

    @Inject
    @JvmField
    var app: MKApplicationLike? = null

    /**
     * Tells listeners of this action string that the game share finished, always with result 0. It
     * is only sent on the share path when GameHomeFragment.shareType is 2.
     */
    private fun sendGameShareResult() {
        val intent = Intent("com_wine_market_with_game")
        intent.putExtra("result", 0)
        sendBroadcast(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx)

        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
        shareViewModel = ViewModelProviders.of(this, viewModelFactory).get(RewardViewModel::class.java)
        loadingDialog = LoadingDialog(this)

        api = WXAPIFactory.createWXAPI(
                this,
                AppConfig.wechatAppId,
                true)
        // The view models and dialog are assigned above this call because onResp, which this
        // dispatches to, uses loginViewModel, shareViewModel and loadingDialog.
        api?.handleIntent(this.intent, this)
        GameActions(this)
        //监听游戏分享成功回调
        shareViewModel.prizeGame.observe(this, Observer<Any> {
            // Hides the dialog only if it is showing, then announces the share with the string
            // event "game_share_success" and closes the screen.
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            EventBus.getDefault().post("game_share_success")
            finish()
        })
        loginViewModel.loginBean.observe(this, Observer<DisplayView<LoginBean>> {
            loadingDialog?.let { d ->
                if (d.isShowing) {
                    d.dismiss()
                }
            }
            // On success the prize log signal is loaded first, then the flow branches on
            // user_mobile. "1" and "2" both sign in and finish the activity. Any other value
            // returns early, so the activity stays open.
            if (it.success) {
                shareViewModel.loadPrizeLogsSignal()
                val data = it.data!!
                // With "1", AccountSafeActivity is closed if an instance exists and the bind-phone
                // screen is started with the login data.
                if (data.member_info.user_mobile == "1") {
                    AppContext.login(this@WXEntryActivity, it.data)
                    AccountSafeActivity.getInstance()?.finish()
                    LoginToBindPhoneActivity.start( this@WXEntryActivity, data )
                } else if (data.member_info.user_mobile == "2") {
                    AppContext.login(this@WXEntryActivity, it.data)
                    LoginChooseActivity.getInstance()?.finish()
                    AccountSafeActivity.getInstance()?.finish()
                } else {
                    return@Observer
                }
                finish()
            } else {
                // The failed case finishes first and then shows a toast. Connection and socket
                // errors map to no_network, timeouts map to network_busy, and any other error
                // shows its own message.
                finish()
                val toast = when (it.error) {
                    is ConnectException, is SocketException -> {
                        Toast.makeText(this@WXEntryActivity, getString(R.string.no_network), Toast.LENGTH_SHORT)
                    }
                    is SocketTimeoutException -> {
                        Toast.makeText(this@WXEntryActivity, getString(R.string.network_busy), Toast.LENGTH_SHORT)
                    }
                    else -> {
                        Toast.makeText(this@WXEntryActivity, it.error!!.message, Toast.LENGTH_SHORT)
                    }
                }
                toast.show()
            }
        })
    }

    override fun onReq(baseReq: BaseReq?) {

    }

    /**
     * A response type other than 1 or 2 matches no branch, so the activity is left open.
     */
    override fun onResp(baseResp: BaseResp) {
        val ret = baseResp.errCode
        when (baseResp.type) {
            // 微信登录回调的model
            1 -> {
                when (ret) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // This toggles the dialog: a showing dialog is dismissed and a hidden one
                        // is shown.
                        loadingDialog?.let {
                            if (it.isShowing) {
                                it.dismiss()
                            } else {
                                it.show()
                            }
                        }

                        // A type-1 response is treated as SendAuth.Resp, and its code is passed to
                        // the login view model for exchange.
                        val code = (baseResp as SendAuth.Resp).code
                        loginViewModel.wxLogin(code)
                    }
                    else -> finish()
                }
            }
            // 微信分享回调的model
            2 -> {
                when (ret) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // With shareType 2, the flag is reset to 1, the broadcast is sent, the
                        // error code is passed to WeiChatUtils and the prize game is loaded.
                        if (GameHomeFragment.shareType == 2) {
                            GameHomeFragment.shareType = 1
                            sendGameShareResult()
                            WeiChatUtils.getInstance().callback(baseResp.errCode)
                            shareViewModel.loadPrizeGame()
                        } else {
                            // When login is required, this returns early and skips
                            // loadPrizeGameByType and the mission notification below.
                            if (AppConfig.loginRequired) return
                            shareViewModel.loadPrizeGame()
                        }
                        shareViewModel.loadPrizeGameByType()
                        // Posts the success value on the missionAction channel so its observers
                        // can refresh.
                        LiveDataBus.instance.getLiveData(BroadcastActions.missionAction).postValue(ResultStatus.successValue)
                    }
                    else -> finish()
                }
            }
        }
    }
}
