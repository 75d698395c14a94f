/*
 * Holds one shop order as parsed from JSON and passes it between Android screens as a Parcelable.
 * Most derived properties start from statusTextKey, which joins status, serviceStatus and
 * serviceAudit into keys like "3-2-1". showButton turns that key plus a few flags into the set of
 * action buttons. tips picks a title and subtitle for the detail header, and isRefunding groups
 * the refund keys. All getters recompute from the current var fields on each read, so changing a
 * field changes the next result.
 */
package com.weldaza.winemarket.ui.order.model

import android.os.Parcelable
import com.weldaza.winemarket.ui.common.model.DayCompare
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments and
 * missing JSON keys keep these defaults. payPrice accepts either "pay_money" or "pay_price" from
 * the JSON.
 */
@Parcelize
data class OrderItem(
    @SerializedName("freight") var freight: Float = 0F,
    @SerializedName("is_fill_express") var isFillExpress: Boolean = false,
    @SerializedName("goods_list") var goods: List<Goods> = emptyList(),
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("is_comment") var isComment: Boolean = false,
    @SerializedName("pay_money", alternate = ["pay_price"]) var payPrice: Float = 0F,
    @SerializedName("service_audit") var serviceAudit: Int = 0,
    @SerializedName("service_status") var serviceStatus: Int = 0,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("total_money") var totalMoney: Float = 0F,
    @SerializedName("vip_discount_money") var vipDiscountMoney: Float = 0F,
    @SerializedName("new_user_discount_money") var newUserDiscountMoney: Float = 0F,
    @SerializedName("consume_coupon_money") var consume_coupon_money: Float = 0F,
    @SerializedName("pack_discount_money") var pack_discount_money: Float = 0F,
    @SerializedName("new_year_discount_money") var new_year_discount_money: Float = 0F,
    @SerializedName("refund_apply_type") var refundApplyType: Int = 0,
    @SerializedName("receiver") var receiver: String = "",
    @SerializedName("address") var address: String = "",
    @SerializedName("express_code") var expressCode: String = "",
    @SerializedName("express_name") var expressName: String = "",
    @SerializedName("express_no") var expressNo: String = "",
    @SerializedName("giveup_refund") var giveupRefund: Int? = 0,
    @SerializedName("order_no") var orderNo: String = "",
    @SerializedName("show_change_hide_btn") var showChangeHideBtn: Boolean = false,
    @SerializedName("pay_code") var payCode: String = "",
    @SerializedName("pay_name") var payName: String = "",
    @SerializedName("return_name") var returnName: String = "",
    @SerializedName("return_address") var returnAddress: String = "",
    @SerializedName("return_phone") var returnPhone: String = "",
    @SerializedName("remark") var remark: String = "",
    @SerializedName("tel") var tel: String = "",
    @SerializedName("total_price") var totalPrice: Float = 0F,
    @SerializedName("status_text") var statusText: String? = null,
    @SerializedName("create_time") var createTime: Date? = null,
    @SerializedName("cancel_time") var cancelTime: Date? = null,
    @SerializedName("receiving_time") var receivingTime: Date? = null,
    @SerializedName("refund_apply_time") var refundApplyTime: Date? = null,
    @SerializedName("send_time") var sendTime: Date? = null,
    @SerializedName("pay_success_time") var paySuccessTime: Date? = null,
    @SerializedName("refund_money_arrive_time") var refundMoneyArriveTime: Date? = null,
    @SerializedName("limit_pay_time") var limitPayTime: Long = 0L,
    @SerializedName("limit_receive_time") var limitReceiveTime: Long = 0L,
    @SerializedName("pay_detail_list") var payMethods: List<PayMethod> = emptyList(),
    @SerializedName("allow_refund") var allowRefund: String? = null,
    @SerializedName("money_list") var money_list: ArrayList<OrderMoney> = ArrayList(),
    @SerializedName("delivery_info_time") var delivery_info_time: String = "",
    @SerializedName("delivery_info_context") var delivery_info_context: String = "",
    @SerializedName("hide_order_info") var hideOrderInfo: HideOrderInfo = HideOrderInfo(),
    @SerializedName("storage_order_info") var storageOrderInfo: StorageOrderInfo = StorageOrderInfo(),
    @SerializedName("hide_order_return_info") var hideOrderReturnInfo: HideOrderReturnInfo = HideOrderReturnInfo(),

    @SerializedName("show_return_hide_btn") var show_return_hide_btn: Boolean = false,

    @SerializedName("is_hide_expired") var is_hide_expired: Boolean = false,//	是否过期藏单
    @SerializedName("hide_expired_days") var hide_expired_days: String = "",//藏单过期天数
    @SerializedName("hide_expired_storage_fee") var hide_expired_storage_fee: String = "",// 过期仓储费用

    @SerializedName("is_storage_expired") var is_storage_expired: Boolean = false,
    @SerializedName("storage_expired_days") var storage_expired_days: String = "",
    @SerializedName("storage_expired_storage_fee") var storage_expired_storage_fee: String = "",
    @SerializedName("cancel_hide_order_tip") var cancel_hide_order_tip: String = ""
) : Parcelable, ViewEntry {

    // Uses the order id as the entry's stable id, so two orders with the same id count as one
    // entry.
    override val itemId: Long
        get() = id

    // Joins each payment entry as "name: amount" with single spaces. toInt truncates, so 12.9
    // shows as 12, and a null amount shows as 0. Example: two entries give "A: 12 B: 3", and an
    // empty list gives "".
    val payMethodsText: CharSequence
        get() = payMethods.joinToString(" ") { "${it.pay_name}: ${it.pay_money?.toInt() ?: 0}" }

    // The checks run in order: temporary-storage key "8-0-0" first, then hidden-order key "6-0-0",
    // then all other keys. Only the first matching branch sets buttons.
    val showButton: OrderButton
        get() {
            if (statusTextKey == "8-0-0") {//暂存
                return OrderButton(tempstorge = true)
            }
            if (statusTextKey == "6-0-0") {//藏单
                // A null or empty hide_start_time takes the first branch, and the order-level
                // show_return_hide_btn controls the return button. Once a start time exists, the
                // flag nested in hideOrderInfo is used instead.
                val hideStartFlag =
                    hideOrderInfo.hide_start_time
                        .let { it == null || it.isEmpty() }//没有藏单时间表示申请
                return if (hideStartFlag) {
                    OrderButton(
                        hideWine = true,
                        hideReturnWine = show_return_hide_btn
                    )
                } else {
                    OrderButton(
                        hideWine = true,
                        hideReturnWine = hideOrderInfo.show_return_hide_btn
                    )
                }

            } else {
                val showChangeHideBtn = this.showChangeHideBtn
                // This reads only status, so any key starting with "1-" offers payment whatever
                // the service fields hold.
                val isWaitingPay = status == 1
                val showCommentButton =
                    (statusTextKey == "4-0-0" || statusTextKey == "5-0-0") && !isComment
                val showEditCommentButton =
                    (statusTextKey == "4-0-0" || statusTextKey == "5-0-0") && isComment
                val isCancelled = statusTextKey == "0-0-0"
                val isShipped = statusTextKey == "3-0-0"
                // showEx needs only an express number. showExByList also needs the shipped key
                // "3-0-0". Example: key "4-0-0" with a number sets showEx only.
                val hasExpressNo = expressNo != null && expressNo.length > 0
                val showExpressBtn =
                    expressNo != null && expressNo.length > 0 && statusTextKey == "3-0-0"
                val isCompleted = statusTextKey == "4-0-0" || statusTextKey == "5-0-0"
                // This and showReturnBtn both need key 3-2-1 or 4-2-1 and refundApplyType 1.
                // isFillExpress then picks exactly one of them: true shows the return-express
                // button, false shows the express-number input.
                val showFillRefundBtn =
                    isFillExpress && (statusTextKey == "3-2-1" || statusTextKey == "4-2-1") && refundApplyType == 1
                val isRefundProcessing =
                    statusTextKey == "3-2-1" || statusTextKey == "4-2-1" ||
                            statusTextKey == "3-2-6" || statusTextKey == "4-2-6"
                val showReturnBtn =
                    !isFillExpress && (statusTextKey == "4-2-1" || statusTextKey == "3-2-1") && refundApplyType == 1
                // A null giveupRefund yields false. A value of 0 allows the button only for keys
                // 2-0-0, 3-0-0 and 4-0-0.
                val showGiveupBtn =
                    giveupRefund?.let {//allowGiveup,是否可放弃退款, 0 可以  1 不可以
                        (it == 0) && (statusTextKey == "2-0-0" || statusTextKey == "3-0-0" || statusTextKey == "4-0-0")
                    } ?: false

                // The button flags are passed to OrderButton under its own names. For example, the
                // give-up result goes to launchRefund and the refund-processing result goes to
                // cancelRefund.
                return OrderButton(
                    pay = isWaitingPay,
                    goGomment = showCommentButton,
                    showComment = showEditCommentButton,
                    delete = isCancelled,
                    receive = isShipped,
                    showEx = hasExpressNo,
                    showExByList = showExpressBtn,
                    showReturnEx = showFillRefundBtn,
                    againBuy = isCompleted,
                    launchRefund = showGiveupBtn,
                    cancelRefund = isRefundProcessing,
                    inputExNo = showReturnBtn,
                    showChangeHideBtn = showChangeHideBtn
                )
            }
        }

    // A negative status keeps its minus sign, so status -1 with zeros gives "-1-0-0". Example:
    // status 3, serviceStatus 2, serviceAudit 1 gives "3-2-1".
    val statusTextKey: String
        get() = "$status-$serviceStatus-$serviceAudit"

    // Each flag is true only when its timestamp is present. The cancel time also needs status 0,
    // so a cancelTime on any other status stays hidden.
    val timeShow: TimeShow
        get() = TimeShow(
            createTime = createTime != null,
            cancelTime = (cancelTime != null && status == 0),
            receivingTime = receivingTime != null,
            refundApplyTime = refundApplyTime != null,
            sendTime = sendTime != null,
            paySuccessTime = paySuccessTime != null,
            refundMoneyArriveTime = refundMoneyArriveTime != null
        )

    val tips: OrderDetailTips
        get() {
            // Any key not listed falls to else and gets a default OrderDetailTips.
            return when (statusTextKey) {
                "0-0-0" -> {
                    val tips = OrderDetailTips()
                    tips.title = "已取消，示例酒坊欢迎您再次光临！"
                    tips
                }
                "1-0-0" -> {
                    val tips = OrderDetailTips("等待付款", "")
                    tips
                }
                "2-0-0" -> {
                    val tips = OrderDetailTips()
                    tips.title = "付款成功"
                    tips
                }
                "3-0-0" -> {
                    val tips = OrderDetailTips("已发货", "")
                    tips
                }
                "4-0-0", "5-0-0" -> {
                    val tips = OrderDetailTips("交易完成，示例酒坊欢迎您再次光临！", "")
                    tips
                }
                "3-2-1", "4-2-1" -> {
                    // Here refundApplyType 1 means a return that needs the goods sent back. Its
                    // subtitle joins return address, name and phone, each separated by one space.
                    if (refundApplyType != 1) {
                        val tips = OrderDetailTips("退款处理中，请等待审核", "")
                        tips
                    } else {
                        val returnAddressString = "寄回地址：$returnAddress $returnName $returnPhone"
                        val tips = OrderDetailTips("退货审核成功，请尽快寄回货物", returnAddressString)
                        tips
                    }
                }
                "3-2-5", "4-2-5" -> {
                    val tips = OrderDetailTips("退款中，等待退款", "")
                    tips
                }
                "3-2-6", "4-2-6" -> {
                    // For 3-2-6 and 4-2-6 the test is the reverse of the 3-2-1 branch: type 1 gets
                    // the review-pending title, and any other type gets empty tips.
                    if (refundApplyType == 1) {
                        val tips = OrderDetailTips("退款处理中，请等待审核", "")
                        tips
                    } else {
                        val tips = OrderDetailTips()
                        tips
                    }
                }
                "-1-0-0" -> {
                    // Type 0 gets the first title and every other type gets the second.
                    val title =
                        if (refundApplyType == 0) "已退款,交易取消" else "已退款,请及时查询退款"
                    val tips = OrderDetailTips(title, "")
                    tips
                }

                "6-0-0" -> {
                    val tips = OrderDetailTips()
                    // Days are counted from paySuccessTime to now by DayCompare. A negative day
                    // count is shown as 0.
                    paySuccessTime?.let {
                        val dayComparePrecise =
                            DayCompare.dayComparePrecise2(it ?: Date(), Date())
                        val daysDiff = if (dayComparePrecise.day >= 0) {
                            dayComparePrecise.day
                        } else {
                            0
                        }
                        tips.title = "藏单中，您可随时点击发货"
                        tips.sub_title = "藏单时间：$daysDiff" + "天"
                    } ?: run {
                        // With no payment time only the subtitle is set, and the title keeps
                        // OrderDetailTips' default.
                        tips.sub_title = "藏单时间：0年0个月0天"
                    }
                    tips
                }
                "8-0-0" -> {
                    val tips = OrderDetailTips()
                    // Only null skips parsing. The string must match yyyy-MM-dd HH:mm:ss, because
                    // SimpleDateFormat.parse throws ParseException on text it cannot read, and
                    // nothing here catches it.
                    if (storageOrderInfo.storage_start_time == null) {
                        tips.sub_title = "已暂存时间：0年0个月0天"
                    } else {
                        val parse = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                            storageOrderInfo.storage_start_time
                        )
                        val dayComparePrecise =
                            DayCompare.dayComparePrecise2(parse, Date())
                        // A start time in the future gives a negative count, which is shown as 0
                        // days.
                        val daysDiff = if (dayComparePrecise.day >= 0) {
                            dayComparePrecise.day
                        } else {
                            0
                        }
                        tips.title = "暂存中，您可随时点击发货"
                        tips.sub_title = "已暂存时间：$daysDiff" + "天"
                    }
                    tips
                }
                else -> {
                    val tips = OrderDetailTips()
                    tips
                }
            }
        }

    // Counts the refunded key "-1-0-0" and the refund-stage keys with service status 2 and audit
    // 1, 5 or 6, for status 3 or 4. This set is wider than cancelRefund in showButton, which
    // leaves out 3-2-5, 4-2-5 and -1-0-0.
    val isRefunding: Boolean
        get() = when (statusTextKey) {
            "-1-0-0", "3-2-6", "3-2-1", "3-2-5", "4-2-6", "4-2-1", "4-2-5" -> true
            else -> false
        }

}
