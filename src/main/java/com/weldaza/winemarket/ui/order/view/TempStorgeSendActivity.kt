/*
 * Lets the user confirm shipment of an order held in storage, optionally with a different delivery
 * address. onCreate reads the OrderItem from the intent, shows an overdue-storage banner and the
 * order's address, and wires the change-address and confirm buttons. Confirming goes through
 * requestSendOut, which subclasses can override along with the storage-fee title and scene. If the
 * reply says a storage fee is due, a second dialog leads to PayActivity; otherwise refresh signals
 * go out on LiveDataBus and EventBus and the activity finishes with RESULT_OK. A newly chosen
 * address arrives as an EventBus event handled by getAddressInfo.
 */
package com.weldaza.winemarket.ui.order.view

import android.app.Activity
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.api.OrderApi
import com.weldaza.winemarket.bean.Address_info
import com.weldaza.winemarket.bean.SendOutV2
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.mine.view.ReceiveAddressActivity
import com.weldaza.winemarket.ui.order.model.OrderItem
import com.weldaza.winemarket.ui.pay.activity.PayActivity
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

open class TempStorgeSendActivity : AbstractTitleActivity(), StartupComponent {

    companion object {

        /**
         * Holds the most recently created instance. onDestroy clears it only while it still points
         * at the activity being destroyed, so destroying an older activity does not wipe a newer
         * one's reference.
         */
        var instance: TempStorgeSendActivity? = null
            private set
    }

    protected var orderItem: OrderItem? = null
    protected var presenter: MarketHelper? = null
    /**
     * Receiver and phone sent on confirm. It stays null when the order has no address and no event
     * has arrived, and then empty receiver and tel are sent.
     */
    private var address: Address_info? = null

    fun getAddress(): Address_info? {
        return address
    }

    @Inject
    lateinit var repository: OrderApi
    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Picks the source of overdue data. With no storage_start_time and the order itself flagged
     * expired, the fee and days come from OrderItem. With a start time and storageOrderInfo
     * flagged expired, they come from storageOrderInfo. In every other case, including a null
     * orderItem, the banner is hidden.
     */
    protected open fun updateStorageExpiredView() {
        if (orderItem?.storageOrderInfo?.storage_start_time.isNullOrEmpty() && orderItem != null && orderItem!!.is_storage_expired) {
            findViewById<RelativeLayout>(WineMarketViewIds.rl_expired_layout).visibility = View.VISIBLE
            findViewById<TextView>(WineMarketViewIds.tv_safekeep_money).text = "超期保管费:" + orderItem?.storage_expired_storage_fee
            findViewById<TextView>(WineMarketViewIds.tv_outtime).text = "暂存已超期:" + orderItem?.storage_expired_days
        } else if (!orderItem?.storageOrderInfo?.storage_start_time.isNullOrEmpty() && orderItem?.storageOrderInfo?.is_storage_expired == true) {
            findViewById<RelativeLayout>(WineMarketViewIds.rl_expired_layout).visibility = View.VISIBLE
            findViewById<TextView>(WineMarketViewIds.tv_safekeep_money).text = "超期保管费:" + orderItem?.storageOrderInfo?.storage_expired_storage_fee
            findViewById<TextView>(WineMarketViewIds.tv_outtime).text = "暂存已超期:" + orderItem?.storageOrderInfo?.storage_expired_days
        } else {
            findViewById<RelativeLayout>(WineMarketViewIds.rl_expired_layout).visibility = View.GONE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temp_storage_send)
        EventBus.getDefault().register(this)
        instance = this
        // Falls back to an empty OrderItem when the extra is missing, so orderItem is non-null
        // from here on even though its type allows null.
        orderItem = intent.getParcelableExtra("order") ?: OrderItem()
        Log.d("暂存通知发货:", orderItem.toString())
        presenter = MarketHelper(this)

        updateStorageExpiredView()
        // When the order has an address, its receiver and tel are copied into address with id 0,
        // and the name line shows the receiver followed by the phone at 80% size.
        if (orderItem?.address.isNullOrEmpty()) {
            findViewById<TextView>(WineMarketViewIds.tv_address).visibility = View.GONE
            findViewById<TextView>(WineMarketViewIds.name_and_phone).text = "未选择收货地址"
        } else {
            address = Address_info(id = 0, receiver = orderItem?.receiver
                    ?: "", tel = orderItem?.tel
                    ?: "")
            findViewById<TextView>(WineMarketViewIds.tv_address).visibility = View.VISIBLE
            findViewById<TextView>(WineMarketViewIds.tv_address).text = orderItem?.address
            findViewById<TextView>(WineMarketViewIds.name_and_phone).text = SpanTextBuilder(orderItem?.receiver.toString()).apply {
                append("  " + orderItem?.tel, RelativeSizeSpan(0.8f))
            }
        }
        //修改地址
        findViewById<TextView>(WineMarketViewIds.btn_change_address).setClickListener {
            // No result is read back from this screen; within this class a new address arrives
            // only through getAddressInfo.
            startActivity<ReceiveAddressActivity>("isFromSubmitOrder" to true)
        }

        //确定通知发货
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
                            // The full address is read from the tv_address text, not from address,
                            // while tel and receiver come from getAddress(). A missing order id is
                            // sent as 0.
                            requestSendOut(orderItem?.id?.toLong()
                                    ?: 0L, findViewById<TextView>(WineMarketViewIds.tv_address).text.toString(),
                                    tel = getAddress()?.tel ?: "",
                                    receiverStr = getAddress()?.receiver ?: "", consumer = { v: SendOutV2? ->
                                if (v?.need_pay_storage_fee == true) {
                                    showPayStorageFeeDialog(v)
                                } else {
                                    Toast.makeText(this@TempStorgeSendActivity, "通知成功", Toast.LENGTH_SHORT).show()
                                    // On success, the mine and unread-message channels receive the
                                    // success value, and the order-detail and order-list action
                                    // names are posted on EventBus before the caller gets
                                    // RESULT_OK.
                                    LiveDataBus.getInstance().getLiveData(BroadcastActions.instance.getMineAction(), String::class.java)
                                            .postValue(ResultStatus.instance.getSuccessValue())
                                    LiveDataBus.getInstance().getLiveData<String>(BroadcastActions.instance.getMessageUnReadAction(), String::class.java)
                                            .postValue(ResultStatus.instance.getSuccessValue())

                                    EventBus.getDefault().post(BroadcastActions.instance.getOrderDetailAction())
                                    EventBus.getDefault().post(BroadcastActions.instance.getOrderListAction())
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            }, errorConsumer = { s: String -> ToastUtils.showToast(this@TempStorgeSendActivity, s) })
                        }
                    })
        }
    }

    /** The send-out request of this kind of order (HideWineSendActivity sends a kept order's). */
    protected open fun requestSendOut(orderId: Long, fullAddress: String, tel: String, receiverStr: String,
                                      consumer: (SendOutV2?) -> Unit, errorConsumer: (String) -> Unit) {
        // Nothing is sent if presenter is null; presenter is set in onCreate.
        presenter?.loadSendOut(orderId, fullAddress, tel = tel, receiverStr = receiverStr, consumer = consumer, errorConsumer = errorConsumer)
    }

    /** The storage-fee dialog's title and PayActivity's scene for this kind of order. */
    protected open val storageFeeTitle: String get() = "提货需先支付保管费"
    protected open val storageFeeScene: String get() = "2"

    /**
     * Shows the fee with a smaller explanatory line beneath it. Confirming opens PayActivity for
     * the reply's order_id, with an empty second argument and storageFeeScene. Cancelling does
     * nothing here and leaves this screen open.
     */
    private fun showPayStorageFeeDialog(sendOut: SendOutV2) {
        ConfirmDialog2.showDialog(
                this,
                message = SpanTextBuilder("保管费:" + sendOut.storage_fee).apply {
                    append("\n\n支付保管费后为已通知发货，订单进入待发货状态", RelativeSizeSpan(0.8f))
                },
                title = storageFeeTitle,
                listener = object : ConfirmDialog2.ConfirmListener {
                    override fun onCancel(dialog: ConfirmDialog2) {
                    }

                    override fun onConfirm(dialog: ConfirmDialog2) {
                        dialog.dismissAllowingStateLoss()
                        PayActivity.start(this@TempStorgeSendActivity, sendOut.order_id.toString(), "", storageFeeScene)
                    }
                })
    }


    /**
     * An id of 0 means no real address: the not-selected text returns, and address falls back to
     * the order's receiver and tel. Any other id is shown as province, city, area, street and addr
     * joined with no separators.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddressInfo(it: Address_info) {
        if (it.id != 0) {
            findViewById<TextView>(WineMarketViewIds.tv_address).visibility = View.VISIBLE
            // copy() stores a separate Address_info instance, so later reassignments on the event
            // object do not reach address.
            address = it.copy()
            findViewById<TextView>(WineMarketViewIds.tv_address).text = it.province + it.city + it.area + it.street + it.addr
            findViewById<TextView>(WineMarketViewIds.name_and_phone).text = "${it.receiver} ${it.tel}"
        } else {
            findViewById<TextView>(WineMarketViewIds.name_and_phone).text = "未选择收货地址"
            findViewById<TextView>(WineMarketViewIds.tv_address).visibility = View.GONE
            address = Address_info(id = 0, receiver = orderItem?.receiver
                    ?: "", tel = orderItem?.tel
                    ?: "")
        }
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
