package com.weldaza.winemarket.ui.order.view

import android.app.Activity
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.Address_info
import com.weldaza.winemarket.bean.SendOutV2
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.mine.view.ReceiveAddressActivity
import com.weldaza.winemarket.ui.order.model.OrderItem
import com.weldaza.winemarket.ui.pay.activity.PayActivity
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 藏单取酒: sends the wine of a kept (hidden) order to an address. Started with the order in the
 * "order" extra; an expired kept order first asks for its storage fee through PayActivity.
 */
class HideWineSendActivity : AbstractTitleActivity() {

    companion object {
        private var sInstance: HideWineSendActivity? = null

        fun getInstance(): HideWineSendActivity? {
            return sInstance
        }
    }

    private var orderItem: OrderItem? = null
    private var presenter: MarketHelper? = null
    private var address: Address_info? = null

    private fun updateHideExpiredView() {
        // Without hide_start_time the expiry comes from the order itself, otherwise from
        // hideOrderInfo, as the temp-storage screen does for its own fields.
        if (orderItem?.hideOrderInfo?.hide_start_time.isNullOrEmpty() && orderItem != null && orderItem!!.is_hide_expired) {
            findViewById<RelativeLayout>(WineMarketViewIds.rl_expired_layout).visibility = View.VISIBLE
            findViewById<TextView>(WineMarketViewIds.tv_safekeep_money).text = "超期保管费:" + orderItem?.hide_expired_storage_fee
            findViewById<TextView>(WineMarketViewIds.tv_outtime).text = "藏单已超期:" + orderItem?.hide_expired_days
        } else if (!orderItem?.hideOrderInfo?.hide_start_time.isNullOrEmpty() && orderItem?.hideOrderInfo?.is_hide_expired == true) {
            findViewById<RelativeLayout>(WineMarketViewIds.rl_expired_layout).visibility = View.VISIBLE
            findViewById<TextView>(WineMarketViewIds.tv_safekeep_money).text = "超期保管费:" + orderItem?.hideOrderInfo?.hide_expired_storage_fee
            findViewById<TextView>(WineMarketViewIds.tv_outtime).text = "藏单已超期:" + orderItem?.hideOrderInfo?.hide_expired_days
        } else {
            findViewById<RelativeLayout>(WineMarketViewIds.rl_expired_layout).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temp_storage_send)
        EventBus.getDefault().register(this)
        sInstance = this
        orderItem = intent.getParcelableExtra("order") ?: OrderItem()
        presenter = MarketHelper(this)

        updateHideExpiredView()
        if (orderItem?.address.isNullOrEmpty()) {
            findViewById<TextView>(WineMarketViewIds.tv_address).visibility = View.GONE
            findViewById<TextView>(WineMarketViewIds.name_and_phone).text = "未选择收货地址"
        } else {
            address = Address_info(id = 0, receiver = orderItem?.receiver ?: "", tel = orderItem?.tel ?: "")
            findViewById<TextView>(WineMarketViewIds.tv_address).visibility = View.VISIBLE
            findViewById<TextView>(WineMarketViewIds.tv_address).text = orderItem?.address
            findViewById<TextView>(WineMarketViewIds.name_and_phone).text = SpanTextBuilder(orderItem?.receiver.toString()).apply {
                append("  " + orderItem?.tel, RelativeSizeSpan(0.8f))
            }
        }
        //修改地址
        findViewById<TextView>(WineMarketViewIds.btn_change_address).setClickListener {
            startActivity<ReceiveAddressActivity>("isFromSubmitOrder" to true)
        }

        //确定取酒
        findViewById<Button>(WineMarketViewIds.btn_ok).setClickListener {
            ConfirmDialog2.showDialog(
                    this,
                    message = "通知发货后，订单进入待发货状态",
                    title = "确认通知发货？",
                    listener = object : ConfirmDialog2.ConfirmListener {
                        override fun onCancel(dialog: ConfirmDialog2) {
                        }

                        override fun onConfirm(dialog: ConfirmDialog2) {
                            dialog.dismissAllowingStateLoss()
                            presenter?.submitSendOut(orderItem?.id?.toLong() ?: 0L,
                                    findViewById<TextView>(WineMarketViewIds.tv_address).text.toString(),
                                    tel = address?.tel ?: "",
                                    receiverStr = address?.receiver ?: "", consumer = { v: SendOutV2? ->
                                if (v?.need_pay_storage_fee == true) {
                                    showPayStorageFeeDialog(v)
                                } else {
                                    Toast.makeText(this@HideWineSendActivity, "通知成功", Toast.LENGTH_SHORT).show()
                                    LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getMineAction(), String::class.java)
                                            .postValue(ResultStatus.instance.getSuccessValue())
                                    LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getMessageUnReadAction(), String::class.java)
                                            .postValue(ResultStatus.instance.getSuccessValue())
                                    EventBus.getDefault().post(BroadcastActions.instance.getOrderDetailAction())
                                    EventBus.getDefault().post(BroadcastActions.instance.getOrderListAction())
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            }, errorConsumer = { s: String -> ToastUtils.showToast(this@HideWineSendActivity, s) })
                        }
                    })
        }
    }

    private fun showPayStorageFeeDialog(sendOut: SendOutV2) {
        ConfirmDialog2.showDialog(
                this,
                message = SpanTextBuilder("保管费:" + sendOut.storage_fee).apply {
                    append("\n\n支付保管费后为已通知发货，订单进入待发货状态", RelativeSizeSpan(0.8f))
                },
                title = "取酒需先支付保管费",
                listener = object : ConfirmDialog2.ConfirmListener {
                    override fun onCancel(dialog: ConfirmDialog2) {
                    }

                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        // Scene "1" is the kept-order (取酒) storage fee in PayActivity.
                        PayActivity.start(this@HideWineSendActivity, sendOut.order_id.toString(), "", "1")
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddressInfo(it: Address_info) {
        if (it.id != 0) {
            findViewById<TextView>(WineMarketViewIds.tv_address).visibility = View.VISIBLE
            address = it.copy()
            findViewById<TextView>(WineMarketViewIds.tv_address).text = it.province + it.city + it.area + it.street + it.addr
            findViewById<TextView>(WineMarketViewIds.name_and_phone).text = "${it.receiver} ${it.tel}"
        } else {
            findViewById<TextView>(WineMarketViewIds.name_and_phone).text = "未选择收货地址"
            findViewById<TextView>(WineMarketViewIds.tv_address).visibility = View.GONE
            address = Address_info(id = 0, receiver = orderItem?.receiver ?: "", tel = orderItem?.tel ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (sInstance === this) {
            sInstance = null
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
