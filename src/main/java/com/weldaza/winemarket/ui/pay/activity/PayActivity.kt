/*
 * Shows an order's checkout details and pays for it with wine currency, sending the user to a
 * result screen afterwards. onCreate inflates the binding, then initViews reads the intent extras
 * and creates both view models, then observeViewModels attaches the LiveData observers and issues
 * the first checkout request. The pay button picks one of three payment calls based on sceneType,
 * and each result comes back through an observer. A successful payment is announced on LiveDataBus
 * and EventBus, then PayResultActivity opens and this screen closes. The isPaying flag connects
 * the top-up path to automatic payment when the checkout is reloaded.
 */
package com.weldaza.winemarket.ui.pay.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.bean.OrderCheckOutResponseBean
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.databinding.OrderCheckOutBinding
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.exception.ResponseException
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.model.viewmodel.PayViewModel
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.mine.view.ChooseWineCoinActivity
import com.weldaza.winemarket.ui.order.view.HideWineSendActivity
import com.weldaza.winemarket.ui.order.view.TempStorgeSendActivity
import com.weldaza.winemarket.ui.order.aftersale.OrderDetailViewModel2
import com.weldaza.winemarket.ui.promotion.activity.OneToFourSubmitOrderActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import com.weldaza.winemarket.widget.LoadingDialog
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_pay.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

/**
 * 立即支付界面
 */

class PayActivity : AbstractTitleActivity(), StartupComponent {
    /**
     * Exposed as a plain Java field and passed to ViewModelProviders when both view models are
     * created in initViews.
     */
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * Assigned in initViews; observeViewModels relies on onCreate calling initViews first, because
     * reading a lateinit before assignment throws.
     */
    private lateinit var payViewModel: PayViewModel
    //倒计时限制
    private lateinit var orderDetailWaitPayViewModel: OrderDetailViewModel2

    /**
     * Set in onCreate and used to bind the checkout bean and the countdown text.
     */
    private var binding: OrderCheckOutBinding? = null

    /**
     * Set to true only when the user confirms the top-up dialog. It is cleared by initViews,
     * pull-to-refresh and the get-coin button, and it gates auto-pay and chooses the loading text.
     */
    private var isPaying = false

    private var loadingDialog: LoadingDialog? = null

    //提交订单返回来的信息
    private var orderCheckOutBean: OrderCheckOutResponseBean? = null

    companion object {
        /**
         * Set to the current activity in initViews so that other screens can reach it through
         * getInstance.
         */
        private var sInstance: PayActivity? = null

        fun getInstance(): PayActivity? {
            return sInstance
        }

        /**
         * The shareid argument is stored under the "scene_type" key, which initViews reads back
         * into sceneType.
         */
        fun start(context: Context, order_id: String, act_type: String, shareid: String) {

            context.startActivity(
                context.intentFor<PayActivity>("order_id" to order_id, "act_type" to act_type, "scene_type" to shareid)
            )
        }
    }

    /**
     * Passed to Integer.parseInt for storage payments and ChooseWineCoinActivity, so a non-numeric
     * id throws NumberFormatException there.
     */
    private var orderId = "0"//订单id
    private var actType = "0"//活动的类型
    /**
     * Never reassigned in this class, so every orderPay call sends "winepay".
     */
    private var payType = "winepay"
    /**
     * Starts as true, so a tap before the first checkout response goes straight to payment.
     */
    private var canUseWinePay = true//是否可以使用葡萄币
    /**
     * "1" selects hide-storage payment, "2" selects temp-storage payment, and any other value pays
     * the order normally.
     */
    private var sceneType: String? = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(R.layout.activity_pay)
        initViews()
        observeViewModels()
        initClickListeners()
    }

    /**
     * vm监听livedata事件
     */
    private fun observeViewModels() {
        // Every checkout response ends the pull-to-refresh and dismisses the loading dialog,
        // whether it succeeded or not.
        payViewModel.orderCheckOutResponseBean.observe(this, Observer {
            refreshLayout.finishRefreshing()
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
            if (it.success) {
                orderCheckOutBean = it.data
                // Replaces wine_currency in place with its compact formatted form before the bean
                // is bound.
                orderCheckOutBean?.wine_currency = AppUtils.formatCompactNumber(it.data?.wine_currency)
                binding?.orderCheckOut = orderCheckOutBean
                // Scenes 1 and 2 show only the required wine currency and hide the price views,
                // which stay in the layout as INVISIBLE.
                if (it.data?.scene_type == "1" || it.data?.scene_type == "2") {
                    tv_storeagewine.text = "" + it.data!!.need_wine_currency
                    tv_storeagewine.visibility = View.VISIBLE
                    tv_price.visibility = View.INVISIBLE
                    tv_wine.visibility = View.INVISIBLE
                } else {
                    tv_storeagewine.visibility = View.GONE
                    tv_price.visibility = View.VISIBLE
                    tv_wine.visibility = View.VISIBLE
                    //检查到自动支付
                    if(AppConfig.isAutoPayEnabled){
                        // Auto-pay runs only when the flag is on, the user came through the top-up
                        // dialog and the server now reports enough currency. For example, the user
                        // confirms the dialog, tops up, a refreshPayEvent reloads the checkout
                        // with can_use_wine_pay true, and orderPay fires without a tap.
                        if (isPaying && it.data != null && it.data!!.can_use_wine_pay) {
                            payViewModel.orderPay(orderId, payType, actType)
                        }
                    }
                }
                if (it.data != null) {
                    // Decides which branch the next pay tap takes.
                    canUseWinePay = it.data!!.can_use_wine_pay
                    it.data?.can_use_wine_pay

                    tv_pay.alpha = 1f
                    tv_getcoin.visibility = View.GONE
                    //倒计时
                    if (it.data!!.activity_type == 7) {
                        tv_payremaintime.visibility = View.INVISIBLE
                    } else {
                        tv_payremaintime.visibility = View.VISIBLE
                        orderDetailWaitPayViewModel.startCountdown(it.data!!.limit_pay_time)
                    }
                }
            } else {
                // On failure only the error is shown, and the previously bound bean stays on
                // screen.
                it.error?.let { it1 -> this@PayActivity.showError(it1) }
            }
        })
        orderDetailWaitPayViewModel.countdown.observe(this, Observer {
            binding?.orderNo = it
        })
        //取酒+暂存合并的 对接葡萄币支付获取结果资源
        payViewModel.hideOrderStoreagePayResponseBean.observe(this, Observer {
            // Handles hide-storage and temp-storage payment results.
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
            if (it.success) {
                // Notifies listeners of the pay result and the order refresh before this screen
                // and the storage send screens close.
                LiveDataBus.getInstance()
                    .getLiveData<String>(BroadcastActions.payResultKey)
                    .postValue(ResultStatus.success)
                LiveDataBus.getInstance()
                    .getLiveData<String>(BroadcastActions.orderRefreshKey)
                    .postValue(ResultStatus.success)
                EventBus.getDefault().post(BroadcastActions.payStateEvent)
                EventBus.getDefault().post(BroadcastActions.storagePaidEvent)

                // Closes whichever storage send screen is still alive so that back navigation does
                // not return to it.
                if (HideWineSendActivity.getInstance() != null) {
                    HideWineSendActivity.getInstance()?.finish()
                }
                if (TempStorgeSendActivity.instance != null) {
                    TempStorgeSendActivity.instance?.finish()
                }
                finish()
                this@PayActivity.startActivity<PayResultActivity>(
                    "pay_success" to true,
                    "pay_money" to it.data?.pay_money,
                    "order_id" to orderId,
                    "needwine" to it.data?.need_wine_currency,
                    "act_type" to actType
                )
            } else {
                // Re-enables the pay button only on failure; on success the screen finishes
                // instead.
                tv_pay.isClickable = true
                tv_pay.isFocusable = true
                this@PayActivity.showError(it.error ?: Throwable())
            }
        })
        // Handles the order payment result. The request can succeed while is_pay is false, which
        // counts as an unpaid result.
        payViewModel.payResponseBean.observe(this, Observer {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
            if (it.success) {
                if (it.data != null && it.data!!.is_pay) {
                    LiveDataBus.getInstance()
                        .getLiveData<String>(BroadcastActions.payResultKey)
                        .postValue(ResultStatus.success)
                    LiveDataBus.getInstance()
                        .getLiveData<String>(BroadcastActions.orderRefreshKey)
                        .postValue(ResultStatus.success)
                    EventBus.getDefault().post(BroadcastActions.payStateEvent)
                    this@PayActivity.startActivity<PayResultActivity>(
                        "pay_success" to true,
                        "pay_money" to it.data?.pay_money,
                            "order_id" to orderId,
                        "needwine" to it.data?.need_wine_currency,
                        "act_type" to  actType
                    )
                    // On a paid result the submit-order screen is closed as well as this one.
                    if (OneToFourSubmitOrderActivity.getInstance() != null) {
                        OneToFourSubmitOrderActivity.getInstance()?.finish()
                    }
                    finish()
                } else {
                    // When the order is unpaid, PayResultActivity opens with pay_success false and
                    // this screen stays open.
                    this@PayActivity.startActivity<PayResultActivity>(
                        "pay_success" to false,
                        "order_id" to orderId,
                        "needwine" to "",
                        "act_type" to  actType
                    )
                }
            } else {
                // Every ResponseException posts payStateEvent. Code 11113 opens a success result
                // built from the checkout bean, where a null bean gives the string "null" for
                // pay_money. Any other code closes this screen.
                if (it.error is ResponseException) {
                    EventBus.getDefault().post(BroadcastActions.payStateEvent)
                    if ((it.error as ResponseException).code == 11113) {
                        this@PayActivity.startActivity<PayResultActivity>(
                            "pay_success" to true,
                            "pay_money" to (orderCheckOutBean?.pay_price.toString()),
                            "order_id" to orderId,
                            "needwine" to orderCheckOutBean?.need_wine_currency,
                                "act_type" to actType
                        )
                    } else {
                        finish()
                    }
                }

                // The error is shown in every failure case, including errors that are not a
                // ResponseException.
                it.error?.let {
                    this@PayActivity.showError(
                        it
                    )

                }
            }
            // The button is re-enabled after any order-pay result, which undoes the disabling done
            // on tap.
            tv_pay.isClickable = true
            tv_pay.isFocusable = true
        })
        // The first checkout request is sent here, after every observer is attached, so the
        // response always has a receiver.
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
        payViewModel.orderCheckOut(orderId, actType, sceneType ?: "0")
    }

    /**
     * An extra that is missing or null keeps its default of "0".
     */
    private fun initViews() {
        loadingDialog = LoadingDialog(this)
        loadingDialog?.setCanceledOnTouchOutside(false)
        isPaying = false
        // Registration is required for refreshData to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this)
        WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId, false)
        sInstance = this
        //获取订单号
        if (intent.hasExtra("order_id")) {
            orderId = intent.getStringExtra("order_id") ?: "0"
        }
        if (intent.hasExtra("act_type")) {
            actType = intent.getStringExtra("act_type") ?: "0"
        }
        if (intent.hasExtra("scene_type")) {
            sceneType = intent.getStringExtra("scene_type") ?: "0"
        }
        payViewModel = ViewModelProviders.of(this, viewModelFactory).get(PayViewModel::class.java)
        orderDetailWaitPayViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(OrderDetailViewModel2::class.java)

        // Wine currency is the only payment method offered, so its selector starts selected.
        iv_iswinepay.isSelected = true

        refreshLayout.setEnableLoadmore(false)
        // Pull-to-refresh clears isPaying, so a manual reload never triggers auto-pay.
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                super.onLoadMore(refreshLayout)
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                isPaying = false
                payViewModel.orderCheckOut(orderId, actType, sceneType ?: "0")
            }
        })
    }

    private fun initClickListeners() {
        // The button is disabled before any request to block duplicate taps until a result
        // observer re-enables it.
        tv_pay.setClickListener {
            if (canUseWinePay) {
                tv_pay.isClickable = false
                tv_pay.isFocusable = false
                if (loadingDialog != null && !loadingDialog!!.isShowing) {
                    loadingDialog?.show()
                }
                if (sceneType == "1") {
                    //取酒葡萄币支付
                    payViewModel.payHideStorageFee(Integer.parseInt(orderId))
                } else if (sceneType == "2") {
                    //暂存的葡萄币支付
                    payViewModel.payTempStorageFee(Integer.parseInt(orderId))
                } else {
                    payViewModel.orderPay(orderId, payType, actType)
                }
            } else {
                // Shown when the last checkout reported that wine currency is not enough.
                ConfirmDialog2.showDialog(
                    this,
                    getString(R.string.wine_not_enough),
                    "",
                    getString(R.string.pay_to_wine),
                    getString(R.string.cancel),
                    object : ConfirmDialog2.ConfirmListener {
                        override fun onCancel(dialog: ConfirmDialog2) {
                            dialog.dismissAllowingStateLoss()
                        }

                        override fun onConfirm(dialog: ConfirmDialog2) {
                            // Marks the top-up path so that the checkout reload after returning
                            // can auto-pay; the same true value is passed as isCanAutoPay.
                            AppContext.isFromPayActivity = true
                            isPaying = true
                            this@PayActivity.startActivity<ChooseWineCoinActivity>(
                                "isFromPayAcitivity" to AppContext.isFromPayActivity,
                                "orderId" to Integer.parseInt(orderId),
                                "activity_type" to actType,
                                "isCanAutoPay" to isPaying
                            )
                            dialog.dismissAllowingStateLoss()
                        }
                    })
            }
        }
        // Tops up without arming auto-pay. This button is hidden after every successful checkout
        // that has data.
        tv_getcoin.setClickListener {
            AppContext.isFromPayActivity = true
            isPaying = false
            this@PayActivity.startActivity<ChooseWineCoinActivity>(
                "isFromPayAcitivity" to AppContext.isFromPayActivity,
                "orderId" to Integer.parseInt(orderId),
                "activity_type" to actType
            )
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The registration check keeps unregister from running when the activity was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Reacts only to refreshPayEvent. It shows "paying" text on the top-up path and "loading" text
     * otherwise, then reloads the checkout, which can trigger auto-pay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(broadcastAction: String) {
        if (broadcastAction == BroadcastActions.refreshPayEvent) {
            if (isPaying) {
                loadingDialog?.setLoadingText(getString(R.string.paying))
            } else {
                loadingDialog?.setLoadingText(getString(R.string.loading))
            }
            if (loadingDialog != null && !loadingDialog!!.isShowing) {
                loadingDialog?.show()
            }
            payViewModel.orderCheckOut(orderId, actType, sceneType ?: "0")
        }
    }


}
