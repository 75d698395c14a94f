/*
 * Receives the WeChat SDK's payment callback and closes again. onCreate builds the SDK handle with
 * the app id and hands the launching intent to handleIntent, which parses it and calls onResp or
 * onReq on this handler. onNewIntent sends later intents to a running instance through the same
 * call. onResp turns a pay response into broadcasts and a toast, then finishes the screen.
 */
package com.weldaza.winemarket.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.weldaza.winemarket.R
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.pay.activity.PayToWineCoinActivity
import com.weldaza.winemarket.util.LiveDataBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat Pay's result screen: the WeChat app opens it with the result of a PayReq that the
 * recharge screens sent (PayToWineCoinActivity, PayToGameCoinActivity). It shows nothing of its
 * own; it reports the result the way the recharge screens do for Alipay and closes.
 */
class WXPayEntryActivity : AbstractActivity(), IWXAPIEventHandler {

    /**
     * Set in onCreate, which always runs before onNewIntent, so both handleIntent calls use the
     * same handle.
     */
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId)
        // An intent the SDK cannot read calls no handler method, so the screen closes here.
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so getIntent later returns this one and not the intent the
        // activity was created with.
        setIntent(intent)
        // The != true check treats a null handle and a false result alike: both close the screen.
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    /**
     * Requests from WeChat are ignored; unlike onResp this does not call finish.
     */
    override fun onReq(req: BaseReq?) {
    }

    /**
     * A paid result tells the listeners that the Alipay path tells: the pay-success and recharge
     * channels of LiveDataBus (mine page, coin chooser) and the pay-success event of EventBus; the
     * wine coin recharge screen is closed. Cancel and failure only show their text.
     */
    override fun onResp(resp: BaseResp) {
        // Responses of other types skip the toast but still reach the finish call at the end.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The when yields the string resource to show. For example, ERR_USER_CANCEL gives
            // pay_cancel and sends no broadcasts; any code other than OK or cancel gives pay_fail.
            val text = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // postValue can be called from any thread; the observers get the value later
                    // on the main thread.
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getPaySuccessKey())
                        .postValue(ResultStatus.instance.getSuccessCode())
                    EventBus.getDefault().post(BroadcastActions.instance.getPaySuccessEvent())
                    LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getRechargeSuccessKey())
                        .postValue(ResultStatus.instance.getSuccessCode())
                    // getInstance can return null when no wine coin screen is held; the ?. then
                    // skips the call.
                    PayToWineCoinActivity.getInstance()?.finish()
                    R.string.pay_success
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> R.string.pay_cancel
                else -> R.string.pay_fail
            }
            Toast.makeText(this, getString(text), Toast.LENGTH_SHORT).show()
        }
        // Runs for every response type, paid or not.
        finish()
    }
}
