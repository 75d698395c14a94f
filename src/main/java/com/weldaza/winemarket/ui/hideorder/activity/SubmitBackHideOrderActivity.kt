/*
 * Shows the details of a stored order before it is returned, and submits the return once the user
 * confirms. initData reads the order id, creates the HideOrderRequester and wires the buttons.
 * initViews then starts the detail query. A successful query fills three spanned text views. A
 * failed one hides them and shows an empty view, and tapping that view retries the query.
 * Submitting goes through a confirm dialog. Success notifies EventBus subscribers and closes the
 * screen, while failure shows a dialog or a toast depending on the error code.
 */
package com.weldaza.winemarket.ui.hideorder.activity

import android.content.Context
import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.hideorder.HideOrderRequester
import com.weldaza.winemarket.ui.order.model.HideOrderDetail
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils

import kotlinx.android.synthetic.main.activity_submit_back_hide_order_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * 确认退藏单界面
 */
class SubmitBackHideOrderActivity : BaseRootActivity() {

    /**
     * Stays empty unless the launching intent carries an order_id extra, which start sets. The
     * same value is used for both the detail query and the return request.
     */
    private var orderId = ""
    /**
     * Assigned in initData, and loadHideOrderDetail and submitBackOrder both depend on it. Calling
     * either before initData has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: HideOrderRequester

    override fun getLayoutId(): Int {
        return R.layout.activity_submit_back_hide_order_layout
    }

    override fun initData() {
        if (intent.hasExtra("order_id")) {
            orderId = intent.getStringExtra("order_id")
        }
        // Taps on the empty view come back to onEmptyViewClick below, which retries the query.
        empty_view.setEmptyViewClickListener(this)

        mPresenter = HideOrderRequester(this)
        tv_title.text = "确认退藏单"

        ViewClickUtils.setClickListener(icon_back) {
            finish()
        }

        ViewClickUtils.setClickListener(btn_submit) {
            // submitBackOrder only runs from onConfirm. The dialog is dismissed right after the
            // request is started, not when it finishes.
            ConfirmDialog2.showDialog(this@SubmitBackHideOrderActivity, "您确定要退此藏单？", "", "确认", "取消", object : ConfirmDialog2.ConfirmListener {
                override fun onCancel(dialog: ConfirmDialog2) {
                    dialog.dismiss()
                }

                override fun onConfirm(dialog: ConfirmDialog2) {
                    submitBackOrder()
                    dialog.dismiss()
                }

            })
        }
    }

    override fun isToolbarEnabled(): Boolean = false

    override fun isStatusBarEnabled(): Boolean = false

    override fun initViews() {
        loadHideOrderDetail()
    }

    private fun loadHideOrderDetail() {
        showLoading()
        // Both callbacks dismiss the loading indicator. On success the empty view is hidden and
        // the detail is rendered before the content becomes visible. On error the content is
        // hidden and the empty view shows the error message in style 2002.
        mPresenter.queryHideOrderDetail(orderId, onSuccess = { detail ->
            dismissLoading()
            empty_view.visibility = View.GONE
            renderDetail(detail)
            setViewsVisible(true)
        }, onError = {
            setViewsVisible(false)
            dismissLoading()
            empty_view.visibility = View.VISIBLE
            empty_view.setEmptyShowStyle(2002, it)
        })
    }

    /**
     * Passes null as the cancel label and uses a DismissListener, so whichever callback fires, the
     * dialog only closes and the activity stays open.
     */
    private fun showInsufficientIntegralDialog() {
        ConfirmDialog2.showDialog(
                this, "退藏单时需退回下单时获取的积分数量",
                "积分不足，无法退此藏单", "确认", null, DismissListener()
        )
    }

    /**
     * Both callbacks just dismiss the dialog; nothing else happens.
     */
    internal class DismissListener : ConfirmDialog2.ConfirmListener {
        override fun onCancel(dialog: ConfirmDialog2) {
            dialog.dismiss()
        }

        override fun onConfirm(dialog: ConfirmDialog2) {
            dialog.dismiss()
        }
    }

    private fun submitBackOrder() {
        // On success it posts orderListAction and then orderDetailAction to the default EventBus
        // for any subscribers, and then finishes. On error, the insufficient-integral code opens
        // the explanatory dialog and any other code shows the error text as a toast. In both error
        // cases the screen stays open.
        mPresenter.sendAction(orderId, onSuccess = {
            EventBus.getDefault().post(BroadcastActions.orderListAction)
            EventBus.getDefault().post(BroadcastActions.orderDetailAction)
            finish()
        }, onError = { code, error ->
            if (code == AppConfig.insufficientIntegralCode) {
                //积分不足
                showInsufficientIntegralDialog()
            } else {
                ToastUtils.showToast(this@SubmitBackHideOrderActivity, error)
            }
        })
    }

    /**
     * A null detail changes nothing, so the text views keep whatever they already held. The caller
     * still makes them visible afterwards.
     */
    private fun renderDetail(detail: HideOrderDetail?) {
        if (detail != null) {
            val integralValueBuilder = SpanTextBuilder("当前积分：${detail.user_integral}\n")
            // The note line is drawn in color999999 at 0.86 of the surrounding text size, below
            // the current points line.
            integralValueBuilder.appendWithSpans("注：退藏单时需退回获得时的积分数量", ForegroundColorSpan(ContextCompat.getColor(this, R.color.color999999)),
                    RelativeSizeSpan(0.86f)
            )
            tv_integral_value.text = integralValueBuilder

            val orderInfoBuilder = SpanTextBuilder()
            // Ideographic spaces pad every label to eight full-width characters so the values line
            // up. A four-character label plus its colon gets three, a five-character one gets two,
            // and a six-character one gets one.
            orderInfoBuilder.append("订单编号：\u3000\u3000\u3000")
            orderInfoBuilder.appendWithSpans(
                    "${detail.order_no}\n", ForegroundColorSpan(
                    ContextCompat.getColor(this, R.color.color_333333)
            )
            )

            orderInfoBuilder.append("订单时间：\u3000\u3000\u3000")
            orderInfoBuilder.appendWithSpans(
                    "${detail.create_time}\n", ForegroundColorSpan(
                    ContextCompat.getColor(
                            this, R.color
                            .color_333333
                    )
            )
            )

            orderInfoBuilder.append("藏单时间：\u3000\u3000\u3000")
            orderInfoBuilder.appendWithSpans(
                    "${detail.hide_start_time}\n", ForegroundColorSpan(
                    ContextCompat.getColor(
                            this, R.color
                            .color_333333
                    )
            )
            )

            orderInfoBuilder.append("藏单到期时间：\u3000")
            orderInfoBuilder.appendWithSpans("${detail.hide_expired_time}\n",
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)))

            orderInfoBuilder.append("订单酒券：\u3000\u3000\u3000")
            orderInfoBuilder.appendWithSpans("${detail.buy_winecurrency}\n",
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)))

            orderInfoBuilder.append("获取积分：\u3000\u3000\u3000")
            orderInfoBuilder.appendWithSpans("${detail.integral}\n",
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)))

            tv_order_info.text = orderInfoBuilder

            val moneyInfoBuilder = SpanTextBuilder()
            moneyInfoBuilder.append("退回积分：\u3000\u3000\u3000")
            moneyInfoBuilder.appendWithSpans(
                    "${detail.return_integral}\n", ForegroundColorSpan(
                    ContextCompat.getColor(
                            this, R.color
                            .color_333333
                    )
            )
            )

            moneyInfoBuilder.append("应退回酒券：\u3000\u3000")
            moneyInfoBuilder.appendWithSpans(
                    "${detail.return_winecurrency}\n", ForegroundColorSpan(
                    ContextCompat.getColor(
                            this, R.color
                            .color_333333
                    )
            )
            )

            moneyInfoBuilder.append("扣除手续费：\u3000\u3000")
            moneyInfoBuilder.appendWithSpans(
                    "${detail.service_fee}\n", ForegroundColorSpan(
                    ContextCompat.getColor(
                            this, R.color
                            .color_333333
                    )
            )
            )

            // The overdue storage fee row appears only when the value is non-null and non-empty.
            // The money block therefore has four or five rows.
            if (!detail.storage_fee.isNullOrEmpty()) {
                moneyInfoBuilder.append("超期保管费：\u3000\u3000")
                moneyInfoBuilder.appendWithSpans(
                        "${detail.storage_fee}\n", ForegroundColorSpan(
                        ContextCompat.getColor(
                                this, R.color
                                .color_333333
                        )
                )
                )
            }

            // The last row, the actual amount returned, is shown in color_red. Every other value
            // uses color_333333. Each value ends with a newline, so every block ends with a
            // trailing line break.
            moneyInfoBuilder.append("实际退回酒券：\u3000")
            moneyInfoBuilder.appendWithSpans(
                    "${detail.actual_return_winecurrency}\n", ForegroundColorSpan(
                    ContextCompat.getColor
                    (this, R.color
                            .color_red)
            )
            )

            tv_money_info.text = moneyInfoBuilder
        }
    }

    /**
     * Switches the five content views together. Callers handle the empty view separately.
     */
    private fun setViewsVisible(visible: Boolean) {
        val visibleInt = if (visible) View.VISIBLE else View.GONE
        tv_integral_value.visibility = visibleInt
        tv_order_info.visibility = visibleInt
        tv_money_info.visibility = visibleInt
        btn_submit.visibility = visibleInt
        tv_tips.visibility = visibleInt
    }

    /**
     * Runs super first, then hides the empty view and reloads. loadHideOrderDetail shows the
     * loading indicator again and handles the result as on first entry.
     */
    override fun onEmptyViewClick(v: View) {
        super.onEmptyViewClick(v)
        empty_view.visibility = View.GONE
        loadHideOrderDetail()
    }

    companion object {
        /**
         * The key "order_id" has to match the one read in initData.
         */
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, SubmitBackHideOrderActivity::class.java)
            intent.putExtra("order_id", orderId)
            context.startActivity(intent)
        }
    }
}
