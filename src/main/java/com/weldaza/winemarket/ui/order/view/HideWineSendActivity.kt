/*
 * Adapts TempStorgeSendActivity for kept orders. It overrides how the expiry notice is built,
 * which presenter call submits the send-out, and which title and scene the storage fee step uses.
 */
package com.weldaza.winemarket.ui.order.view

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.SendOutV2

/**
 * 藏单取酒: sends the wine of a kept (hidden) order to an address. Started with the order in the
 * "order" extra; an expired kept order first asks for its storage fee through PayActivity.
 * The screen is TempStorgeSendActivity's, with the kept order's expiry, request and fee scene.
 */
class HideWineSendActivity : TempStorgeSendActivity() {

    companion object {

        /**
         * Returns null when no TempStorgeSendActivity instance is held, or when the held one is
         * not this subclass.
         */
        fun getInstance(): HideWineSendActivity? {
            return TempStorgeSendActivity.instance as? HideWineSendActivity
        }
    }

    /**
     * For example, a null orderItem fails both tests and hides the layout, and so does a set
     * hide_start_time whose hideOrderInfo is not marked expired.
     */
    override fun updateStorageExpiredView() {
        // Without hide_start_time the expiry comes from the order itself, otherwise from
        // hideOrderInfo, as the temp-storage screen does for its own fields.
        if (orderItem?.hideOrderInfo?.hide_start_time.isNullOrEmpty() && orderItem != null && orderItem!!.is_hide_expired) {
            findViewById<RelativeLayout>(WineMarketViewIds.rl_expired_layout).visibility = View.VISIBLE
            // The fee and the days are appended as they are, so a null value shows as the text
            // null.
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

    //确定取酒
    override fun requestSendOut(orderId: Long, fullAddress: String, tel: String, receiverStr: String,
                                consumer: (SendOutV2?) -> Unit, errorConsumer: (String) -> Unit) {
        // With no presenter nothing is sent and neither consumer is called, so the screen gets no
        // callback.
        presenter?.submitSendOut(orderId, fullAddress, tel = tel, receiverStr = receiverStr, consumer = consumer, errorConsumer = errorConsumer)
    }

    override val storageFeeTitle: String get() = "取酒需先支付保管费"

    // Scene "1" is the kept-order (取酒) storage fee in PayActivity.
    override val storageFeeScene: String get() = "1"
}
